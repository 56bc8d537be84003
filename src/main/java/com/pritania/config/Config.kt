package com.pritania.config

/**
 * Holds per-app settings. The companion keeps fixed values that all apps share. The open members
 * default to empty strings or 0, and a channel subclass overrides them.
 */
open class Config {
    companion object {
        /**
         * 测试专用
         */
        val isDebug: Boolean = false

        const val PAGE_SIZE = 20

        val openShare = true

        val APP_TAG = "Welfare"

        /**
         * Mutable and exposed to Java as a plain static field, so code can change the 200 at
         * runtime.
         */
        @JvmField
        var NEED_ACTIVE = 200
    }

    open val AD_ID = ""

    /**
     * 平台ID
     */
    open var PLATFORM_ID = ""

    // 隐私政策地址
    open val PRIVACY_POLICY_URL = ""

    // 应用logo
    open val LOGO_RES_ID = 0

    // 分享图片
    open val SHARE_PIC_RES_ID = 0

    // 测试版fir下载地址
    open val FIR_URL = ""

    open val BUGLY_ID = ""

    // 友盟统计
    open val UMENG_ID = ""

    open val WECHAT_APP_ID = ""

    open val WECHAT_APP_SECRET = ""

    open val QQ_APP_ID = ""

    open val QQ_APP_KEY = ""
}
