package com.lanrotro.advertisement.gromore

import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.lanrotro.advertisement.callback.BaseAdCallBack
import com.lanrotro.log.KLog

/**
 * Banner load outcome: the loaded banner view (the plug's current banner) replaces the
 * container's content; a failure goes to the caller's onError.
 */
class BannerLoadCallback(
    private val callBack: BaseAdCallBack?,
    private val container: ViewGroup,
    private val plug: GroMorePlug
) : GMBannerAdLoadCallback {
    override fun onAdFailedToLoad(adError: AdError) {
        KLog.e("load banner ad fail code: " + adError.code + " message: " + adError.message)
        callBack?.onError("load banner AdError.code: " + adError.code + " AdError.message: " + adError.message)
    }

    override fun onAdLoaded() {
        KLog.e("load banner ad success")
        val bannerView = plug.mTTBannerViewAd?.bannerView ?: return
        (bannerView.parent as? ViewGroup)?.removeView(bannerView)
        container.removeAllViews()
        container.addView(bannerView)
    }
}
