/*
 * Supplies this build channel's ad and platform ids, privacy page address, logo and share images,
 * and third-party keys, each overriding Config. Several keys are left empty.
 */
package com.pritania.config.channel

import com.pritania.R
import com.pritania.config.Config

/**
 * Settings of the KoiTreasure build, each overriding its Config counterpart.
 */
class KoiTreasureConfig : Config() {
    override val AD_ID = "1"
    /**
     * Declared var, unlike the other values, so it can be reassigned at run time.
     */
    override var PLATFORM_ID = "1"
    override val PRIVACY_POLICY_URL = "http://www.app-host.example/static/html/privacy.html"
    override val LOGO_RES_ID = R.mipmap.ic_launcher
    override val SHARE_PIC_RES_ID = R.mipmap.ic_launcher
    override val FIR_URL = ""
    override val BUGLY_ID = ""
    override val UMENG_ID = ""
    override val WECHAT_APP_ID = "wx0000000000000000"
    override val WECHAT_APP_SECRET = ""
    override val QQ_APP_ID = ""
    override val QQ_APP_KEY = ""
}
