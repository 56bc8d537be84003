/*
 * Puts an information-flow ad's express view into a caller's FrameLayout, using a cached ad when
 * one exists. Loaded ads sit in a shared list that addInfoFlowAd fills and getInfoFlowAd drains.
 * On a cache miss, initAd asks AdManage to load an ad. When rendering succeeds, it reads the cache
 * again and fills the container 100 ms later. fillAd moves the view into the container, and a
 * dislike choice empties and hides it.
 */
package com.lanrotro.advertisement.gromore

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.lanrotro.advertisement.AdManage
import com.lanrotro.advertisement.callback.DislikeCallBack
import com.lanrotro.advertisement.callback.InfoFlowAdCallBack
import com.lanrotro.advertisement.config.AdConfig
import com.lanrotro.advertisement.utils.DpAndPx
import com.lanrotro.advertisement.utils.ScreenUtil
import com.lanrotro.log.KLog

object InfoFlowAdHelper {
    /**
     * Oldest ad sits at index 0 and newest at the end; getInfoFlowAd relies on that order.
     */
    private val dialogAdList = ArrayList<InfoFlowAdBean>()

    fun getInfoFlowAd(): InfoFlowAdBean? {
        // Keep the cache small: drop and destroy the two oldest ads
        if (dialogAdList.size > 2) {
            dialogAdList.removeAt(0).ad.destroy()
            dialogAdList.removeAt(0).ad.destroy()
        }
        // Hands out the newest ad and removes it from the list, so each cached ad is used once.
        // With 5 cached, the two oldest are destroyed, the fifth is returned, and 2 remain; with 3
        // cached, only the third is left to return.
        return if (dialogAdList.size > 0) dialogAdList.removeAt(dialogAdList.size - 1) else null
    }

    fun addInfoFlowAd(bean: InfoFlowAdBean) {
        dialogAdList.add(bean)
    }

    @JvmStatic
    fun initAd(activity: Activity, flAd: FrameLayout?) {
        initAd(activity, flAd, null)
    }

    @JvmStatic
    fun initAd(activity: Activity, flAd: FrameLayout?, dislikeCallBack: DislikeCallBack?) {
        // Defaults to 78% of the screen width with no padding.
        initAd(activity, flAd, 0.78f, 0, dislikeCallBack)
    }

    @JvmStatic
    fun initAd(activity: Activity, flAd: FrameLayout?, widthPercent: Float, padding: Int = 0, dislikeCallBack: DislikeCallBack?) {
        // Does nothing when ads are turned off, no container is given or the activity is
        // finishing.
        if (AdConfig.OPEN_AD && flAd != null && !activity.isFinishing) {
            var infoFlowAdBean = getInfoFlowAd()
            if (infoFlowAdBean?.ad == null) {
                // The requested width is the screen width in dp times widthPercent minus padding,
                // truncated to an int; a 360 dp screen at 0.78 gives 280.
                AdManage.getInstance()?.showInfoFlowAd(activity, object : InfoFlowAdCallBack {
                    override fun onRenderSuccess(view: View) {
                        // Reads the cache again and expects the loaded ad to have been added to
                        // it; if it is still empty, nothing is shown.
                        infoFlowAdBean = getInfoFlowAd()
                        flAd?.postDelayed({
                            infoFlowAdBean?.run { fillAd(activity, flAd, this, dislikeCallBack) }
                        }, 100)
                    }

                    override fun onAdClicked() {}

                    override fun onAdShow() {
                        KLog.e("onAdShow")
                    }

                    override fun onError(errorMessage: String) {
                        KLog.e("onError$errorMessage")
                    }
                }, (DpAndPx.px2dip(activity, ScreenUtil.getScreenWidth()) * widthPercent - padding).toInt(), 0)
            } else {
                // Not null here, because the miss branch handles both a null bean and a null ad.
                fillAd(activity, flAd, infoFlowAdBean!!, dislikeCallBack)
            }
        }
    }

    private fun fillAd(activity: Activity?, flAd: FrameLayout?, infoFlowAdBean: InfoFlowAdBean, dislikeCallBack: DislikeCallBack?) {
        if (flAd != null) {
            if (activity != null && !activity.isFinishing) {
                // A view can have only one parent, so the old parent is emptied before addView;
                // Android throws otherwise.
                if (infoFlowAdBean.ad.expressView?.parent != null) {
                    (infoFlowAdBean.ad.expressView?.parent as ViewGroup).removeAllViews()
                }
                flAd.removeAllViews()
                flAd.visibility = View.VISIBLE
                flAd.addView(infoFlowAdBean.ad.expressView)
                infoFlowAdBean.ad.setDislikeCallback(activity, object : GMDislikeCallback {
                    // Empties and hides the container before telling the caller a dislike reason
                    // was picked.
                    override fun onSelected(position: Int, value: String?) {
                        flAd.removeAllViews()
                        flAd.visibility = View.GONE
                        dislikeCallBack?.onSelected()
                    }

                    override fun onCancel() {}

                    override fun onRefuse() {}

                    override fun onShow() {}
                })
            }
        }
    }

    @JvmStatic
    fun release() {
        // Only delegates to AdManage; the cached list above is left as it is.
        AdManage.getInstance()?.releaseInfoFlowAd()
    }
}
