/*
 * Adapts GroMore banner events to the app's callback. Show, click and show failure reach the
 * optional callback, while opened, left application and closed are only logged.
 */
package com.lanrotro.advertisement.gromore

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.lanrotro.advertisement.callback.BaseAdCallBack
import com.lanrotro.log.KLog

/**
 * Banner show events, passed to the caller's callback when there is one.
 */
class BannerShowListener(private val callBack: BaseAdCallBack?) : GMBannerAdListener {
    override fun onAdOpened() {
        KLog.e("banner onAdOpened")
    }

    override fun onAdLeftApplication() {
        KLog.e("banner onAdLeftApplication")
    }

    override fun onAdClosed() {
        KLog.e("banner onAdClosed")
    }

    override fun onAdClicked() {
        KLog.e("banner onAdClicked")
        callBack?.onAdClicked()
    }

    override fun onAdShow() {
        KLog.e("banner onAdShow")
        callBack?.onAdShow()
    }

    override fun onAdShowFail(adError: AdError) {
        KLog.e("banner onAdShowFail code: " + adError.code + " message: " + adError.message)
        // Joins the SDK's code and message into the single error string that BaseAdCallBack
        // accepts.
        callBack?.onError("banner show fail AdError.code: " + adError.code + " AdError.message: " + adError.message)
    }
}
