/*
 * Maps the selected app to its ad config; each call builds a fresh config instance.
 */
package com.lanrotro.advertisement.config

import com.lanrotro.advertisement.config.channel.KoiTreasureAdConfig

object AdConfigManager {

    /**
     * @desc 渠道
     */
    @JvmField
    var app = APP.KoiTreasure

    @JvmStatic
    fun getInstance(): AdConfig {
        return when (app) {
            APP.KoiTreasure -> KoiTreasureAdConfig()
        }
    }
}
