/*
 * Receives the load outcome of one GroMore splash. It keeps the splash ad and container from
 * construction, so the success event can show that same ad without other state.
 */
package com.lanrotro.advertisement.gromore

import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.lanrotro.advertisement.callback.SplashAdCallBack
import com.lanrotro.log.KLog

/**
 * Splash load outcome: a loaded splash is shown in the container; a failure or timeout goes to
 * the caller's onError.
 */
class SplashLoadCallback(
    private val callBack: SplashAdCallBack,
    private val splashAd: GMSplashAd,
    private val adContainer: ViewGroup
) : GMSplashAdLoadCallback {
    override fun onSplashAdLoadFail(adError: AdError) {
        KLog.e("load splash ad fail code: " + adError.code + " message: " + adError.message)
        // Code and message are joined into one string because the callback takes only text.
        callBack.onError("load splash AdError.code: " + adError.code + " AdError.message: " + adError.message)
    }

    override fun onSplashAdLoadSuccess() {
        KLog.e("load splash ad success")
        splashAd.showAd(adContainer)
    }

    /**
     * A timeout goes to onError like a failure, and onAdDismissed is not called here, so the
     * caller must move on from onError too.
     */
    override fun onAdLoadTimeout() {
        KLog.e("load splash ad timeout")
        callBack.onError("load splash ad timeout")
    }
}
