/*
 * Forwards GroMore splash display events, logging each, to the non-null SplashAdCallBack it was
 * built with.
 */
package com.lanrotro.advertisement.gromore

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.lanrotro.advertisement.callback.SplashAdCallBack
import com.lanrotro.log.KLog

/**
 * Splash show events: show and click pass through; skip and dismiss both end the splash.
 */
class SplashShowListener(private val callBack: SplashAdCallBack) : GMSplashAdListener {
    override fun onAdClicked() {
        KLog.e("splash onAdClicked")
        callBack.onAdClicked()
    }

    override fun onAdShow() {
        KLog.e("splash onAdShow")
        callBack.onAdShow()
    }

    override fun onAdShowFail(adError: AdError) {
        KLog.e("splash onAdShowFail code: " + adError.code + " message: " + adError.message)
        // A show failure reaches onError only, not onAdDismissed, so the caller must leave the
        // splash from onError as well.
        callBack.onError("splash show fail AdError.code: " + adError.code + " AdError.message: " + adError.message)
    }

    override fun onAdSkip() {
        KLog.e("splash onAdSkip")
        // A skip and a normal dismiss both map to onAdDismissed, so the caller handles a single
        // end-of-splash event.
        callBack.onAdDismissed()
    }

    override fun onAdDismiss() {
        KLog.e("splash onAdDismiss")
        callBack.onAdDismissed()
    }
}
