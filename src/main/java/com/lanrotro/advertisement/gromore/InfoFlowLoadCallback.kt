package com.lanrotro.advertisement.gromore

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.lanrotro.advertisement.callback.InfoFlowAdCallBack
import com.lanrotro.log.KLog

/**
 * Info-flow load outcome: each loaded ad gets its listener and is rendered; no ads or a failure
 * go to the caller's onError.
 */
class InfoFlowLoadCallback(
    private val callBack: InfoFlowAdCallBack?,
    private val plug: GroMorePlug
) : GMNativeAdLoadCallback {
    override fun onAdLoaded(ads: List<GMNativeAd>) {
        if (ads.isEmpty()) {
            KLog.e("load info flow ad: no ad")
            callBack?.onError("load info flow ad: no ad")
            return
        }
        for (ad in ads) {
            plug.bindInfoAdListener(ad, callBack)
            ad.render()
        }
    }

    override fun onAdLoadedFail(adError: AdError) {
        KLog.e("load info flow ad fail code: " + adError.code + " message: " + adError.message)
        callBack?.onError("load info flow AdError.code: " + adError.code + " AdError.message: " + adError.message)
    }
}
