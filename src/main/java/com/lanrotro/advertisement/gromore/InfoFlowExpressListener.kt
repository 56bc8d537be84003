package com.lanrotro.advertisement.gromore

import android.view.View
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.lanrotro.advertisement.callback.InfoFlowAdCallBack
import com.lanrotro.log.KLog

/**
 * Events of one info-flow ad: a rendered ad goes into the InfoFlowAdHelper cache and its view to
 * the caller; click, show and render failure pass through.
 */
class InfoFlowExpressListener(
    private val callBack: InfoFlowAdCallBack?,
    private val ad: GMNativeAd
) : GMNativeExpressAdListener {
    override fun onAdClick() {
        KLog.e("info flow onAdClick")
        callBack?.onAdClicked()
    }

    override fun onAdShow() {
        KLog.e("info flow onAdShow")
        callBack?.onAdShow()
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        KLog.e("info flow onRenderFail code: $code msg: $msg")
        callBack?.onError("info flow render fail code: $code msg: $msg")
    }

    override fun onRenderSuccess(width: Float, height: Float) {
        KLog.e("info flow onRenderSuccess $width x $height")
        InfoFlowAdHelper.addInfoFlowAd(InfoFlowAdBean(ad))
        ad.expressView?.let { callBack?.onRenderSuccess(it) }
    }
}
