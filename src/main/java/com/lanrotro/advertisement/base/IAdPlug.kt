/*
 * Declares the operations one ad platform must offer. BaseApplication calls init once the SDKs may
 * start, and AdManage forwards each format's request here with the channel's slot id. Every format
 * has its own release call, and release is the general one.
 */
package com.lanrotro.advertisement.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.lanrotro.advertisement.callback.BaseAdCallBack
import com.lanrotro.advertisement.callback.InfoFlowAdCallBack
import com.lanrotro.advertisement.callback.RewardVideoAdCallBack
import com.lanrotro.advertisement.callback.SplashAdCallBack

/**
 * One ad platform behind AdManage: loads and shows each ad format and releases what it holds.
 */
interface IAdPlug {
    fun init(context: Context)

    fun showSplashAd(context: Activity, adContainer: ViewGroup, callBack: SplashAdCallBack)

    fun showBannerAd(context: Activity, adPosId: String, container: ViewGroup, height: Int, callBack: BaseAdCallBack?)

    /**
     * AdManage passes showLoading as true for reward videos.
     */
    fun showRewardVideoAd(context: Activity, adPosId: String, callBack: RewardVideoAdCallBack, showLoading: Boolean)

    /**
     * Takes a plain Context rather than an Activity, and AdManage passes its width and height
     * through unchanged.
     */
    fun loadInfoFlowAd(context: Context, adPosId: String, callBack: InfoFlowAdCallBack?, width: Int, height: Int)

    /**
     * AdManage passes fromRewardVideo as false for the full-screen interstitial.
     */
    fun showInsertFullAd(context: Activity, adPosId: String, callBack: RewardVideoAdCallBack?, fromRewardVideo: Boolean)

    fun releaseInfoFlowAd()

    fun releaseBannerAd()

    fun releaseInsertAd()

    fun releaseRewardVideoAd()

    fun release()
}
