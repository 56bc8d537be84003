/*
 * Supplies one channel's fixed values for the ad identifiers declared by AdConfig; only splash and
 * the GroMore app id are non-empty here, and every other slot stays blank.
 */
package com.lanrotro.advertisement.config.channel

import com.lanrotro.advertisement.config.AdConfig

class KoiTreasureAdConfig : AdConfig() {
    override val splash: String = "1"
    override val groMoreAppId: String = "1"
    override val groMoreSplash: String = ""
    override val groMoreRewardVideo: String = ""
    override val groMoreInfoFlow: String = ""
    override val groMoreNewInsert: String = ""
    override val groMoreSmallBanner: String = ""
    override val groMoreKeepAliveNewInsert: String = ""
    override val groMoreKeepAliveRewardVideo: String = ""
    override val applogAppID: String = ""
}
