package com.lanrotro.advertisement.config

/**
 * Base per-channel ad settings. Each channel overrides the open slot ids; the companion holds the
 * switches shared by every channel, several of them set at start from the server (config/show_ad).
 */
open class AdConfig {
    companion object {
        /**
         * 广告总开关
         */
        @JvmField
        var OPEN_AD = true

        @JvmField
        var IS_DEBUG = false

        /**
         * 下载类广告先弹确认框
         */
        @JvmField
        var OPEN_DOWNLOAD_DIALOG = false

        /**
         * Rewarded views needed before the activation report.
         */
        @JvmField
        var VIDEO_COUNT = 2

        /**
         * Lowest ecpm (in yuan; compared as PRE_ECPM * 100 against the ad's pre-ecpm) that may
         * trigger the activation report.
         */
        @JvmField
        var PRE_ECPM = 0

        @JvmField
        var KEEP_ALIVE = false

        /**
         * Activation report mode of the ad-buy platforms.
         */
        @JvmField
        var KS_API_ACTIVE = true
    }

    open val splash: String = ""

    open val groMoreAppId: String = ""

    open val groMoreSplash: String = ""

    open val groMoreRewardVideo: String = ""

    open val groMoreInfoFlow: String = ""

    open val groMoreNewInsert: String = ""

    open val groMoreSmallBanner: String = ""

    open val groMoreKeepAliveNewInsert: String = ""

    open val groMoreKeepAliveRewardVideo: String = ""

    open val applogAppID: String = ""
}
