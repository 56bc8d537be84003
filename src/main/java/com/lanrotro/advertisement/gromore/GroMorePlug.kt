/*
 * Implements IAdPlug on the GMMediationAdSdk mediation SDK as one lazily created shared instance
 * that loads and shows splash, banner, native info-flow, rewarded video and full-screen
 * interstitial ads. Each show method except showSplashAd first checks whether the SDK config has
 * loaded. If it has not, the method stores a GMSettingConfigCallback in a field for that format
 * and registers it, and the matching release method unregisters that field. A failed rewarded
 * video falls back to an interstitial. The shared mLoadingDialog, isReward flag and
 * mNewInsertErrorTimes counter tie these flows together, so a call for one format can change state
 * that another format reads.
 */
package com.lanrotro.advertisement.gromore

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdmobNativeAdOptions
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption
import com.lanrotro.advertisement.base.IAdPlug
import com.lanrotro.advertisement.callback.BaseAdCallBack
import com.lanrotro.advertisement.callback.InfoFlowAdCallBack
import com.lanrotro.advertisement.callback.RewardVideoAdCallBack
import com.lanrotro.advertisement.callback.SplashAdCallBack
import com.lanrotro.advertisement.cache.SpAdReport
import com.lanrotro.advertisement.cache.SpAdShowTimes
import com.lanrotro.advertisement.cache.SpBuy
import com.lanrotro.advertisement.cache.SpRetained
import com.lanrotro.advertisement.config.AdConfig
import com.lanrotro.advertisement.config.AdConfigManager
import com.lanrotro.advertisement.utils.DpAndPx
import com.lanrotro.advertisement.utils.ScreenUtil
import com.lanrotro.advertisement.utils.ToastUtil
import com.lanrotro.advertisement.utils.buy_activate.TouFangApiReport
import com.lanrotro.advertisement.widgets.loading.LoadingDialog
import com.lanrotro.log.KLog
import com.lanrotro.umeng.statistics.StatisticsHelper

/**
 * Each ad field keeps only the most recently created object of its format, and the release methods
 * act on that object alone.
 */
class GroMorePlug : IAdPlug {
    companion object {

        @JvmStatic
        fun getInstance(): GroMorePlug {
            // Double-checked creation: the outer null check skips locking once an instance exists,
            // and the inner check stops two threads that both saw null from each creating an
            // instance.
            instance ?: synchronized(GroMorePlug::class.java) {
                instance ?: GroMorePlug().also { instance = it }
            }
            // The elvis block above has just assigned instance if it was null, so the non-null
            // assertion holds on this path.
            return instance!!
        }

        private var instance: GroMorePlug? = null

    }
    /**
     * Holds only the latest info-flow config callback, because each deferred request overwrites
     * it; releaseInfoFlowAd can unregister only that one.
     */
    private var mInfoSettingConfigCallback: GMSettingConfigCallback? = null

    /**
     * The banner counterpart of the field above: each deferred banner request overwrites it, and
     * releaseBannerAd unregisters it.
     */
    private var mBannerSettingConfigCallback: GMSettingConfigCallback? = null

    /**
     * The rewarded-video counterpart: each deferred reward request overwrites it, and
     * releaseRewardVideoAd unregisters it.
     */
    private var mRewardSettingConfigCallback: GMSettingConfigCallback? = null

    /**
     * The interstitial counterpart: each deferred interstitial request overwrites it, and
     * releaseInsertAd unregisters it.
     */
    private var mNewInsertSettingConfigCallback: GMSettingConfigCallback? = null


    override fun showSplashAd(
        context: Activity,
        adContainer: ViewGroup,
        callBack: SplashAdCallBack
    ) {
        // Splash loading does not wait for the config check that the other formats make, and it
        // uses the groMoreSplash unit id from AdConfigManager.
        val splashAd = GMSplashAd(context, AdConfigManager.getInstance().groMoreSplash)

        //step2:创建开屏广告监听器
        splashAd.setAdSplashListener(SplashShowListener(callBack))

        //step3:创建开屏广告请求参数AdSlot
        val adSlot = GMAdSlotSplash.Builder()
            .setImageAdSize(ScreenUtil.getScreenWidth(),ScreenUtil.getScreenHeight())
            .setSplashPreLoad(true) //开屏预加载
            .setTimeOut(3500) //设置广告超时时间
            .setUseSurfaceView(true) //使用SurfaceView渲染ad
        // The download-dialog flag changes the slot in every format; only splash also sets a
        // button type here.
        if (AdConfig.OPEN_DOWNLOAD_DIALOG) {
            adSlot.setSplashButtonType(2).setDownloadType(1)
        }
        // Extra request info built from groMoreAppId and the separate splash id is passed to
        // loadAd together with the slot.
        val request = PangleNetworkRequestInfo(
            AdConfigManager.getInstance().groMoreAppId,
            AdConfigManager.getInstance().splash
        )


        // The ad, the container and callBack are all handed to SplashLoadCallback; this method
        // adds nothing to adContainer itself.
        splashAd.loadAd(adSlot.build(),request,SplashLoadCallback(callBack,splashAd,adContainer))

    }


    override fun showBannerAd(
        context: Activity,
        adPosId: String,
        container: ViewGroup,
        height: Int,
        callBack: BaseAdCallBack?
    ) {

        // When config is not ready, the load is deferred into a lambda that captures context,
        // container and callBack. These stay referenced until the SDK runs the callback or
        // releaseBannerAd unregisters it.
        if (GMMediationAdSdk.configLoadSuccess()) {
            KLog.e("load ad 当前config配置存在，直接加载广告")
            loadBannerAd(context, adPosId, container, height, callBack)
        } else {
            KLog.e("load ad 当前config配置不存在，正在请求config配置....")
            mBannerSettingConfigCallback = GMSettingConfigCallback {
                KLog.e("load ad 在config 回调中加载广告")
                loadBannerAd(context, adPosId, container, height, callBack)
            }
            GMMediationAdSdk.registerConfigCallback(mBannerSettingConfigCallback)
        }
    }


    /**
     * Internal visibility makes this field readable within the module; loadBannerAd passes this
     * plug to BannerLoadCallback.
     */
    internal var mTTBannerViewAd: GMBannerAd? = null

    private fun loadBannerAd(
        context: Activity,
        adPosId: String,
        container: ViewGroup,
        height: Int,
        callBack: BaseAdCallBack?
    ) {
        // Every load creates a new banner object and overwrites the previous reference; the show
        // listener is attached before loadAd is called.
        mTTBannerViewAd = GMBannerAd(context, adPosId)
        mTTBannerViewAd?.setAdBannerListener(
            BannerShowListener(
                callBack
            )
        )

        // Width is fixed at 600 while height comes from the caller, so the requested image ratio
        // depends on the height argument.
        val slot = GMAdSlotBanner.Builder()
            .setBannerSize(6)
            .setImageAdSize(600, height) //根据广告平台选择的尺寸，传入同比例尺寸
            .setRefreshTime(30) //可以选择不设置，会采用平台默认的刷新策略
            .setAllowShowCloseBtn(true) //显示关闭按钮
        if (AdConfig.OPEN_DOWNLOAD_DIALOG) {
            slot.setDownloadType(1)
        }
        
        // BannerLoadCallback receives the caller's callback, the container and this plug.
        mTTBannerViewAd?.loadAd(slot.build(), BannerLoadCallback(callBack,container,this))

    }

    /**
     * The reward and interstitial flows share this dialog. The reward flow creates it, and reward
     * load, reward show, reward close, interstitial show and interstitial error all cancel it.
     * This lets a fallback interstitial close the dialog that a reward request opened.
     */
    var mLoadingDialog: LoadingDialog? = null

    /**
     * 展示激励
     *
     * @param adPosId
     */
    override fun showRewardVideoAd(
        context: Activity,
        adPosId: String,
        callBack: RewardVideoAdCallBack,
        showLoading: Boolean
    ) {
        // A new dialog replaces the reference on every call, even when showLoading is false, so
        // later cancels act on this request's dialog.
        mLoadingDialog = LoadingDialog(context)

        if (showLoading) {
            mLoadingDialog?.show()
        }

        // With config ready the load starts now. Otherwise it waits for the registered config
        // callback while the dialog may already be showing.
        if (GMMediationAdSdk.configLoadSuccess()) {
            KLog.e("showRewardVideoAd load ad 当前config配置存在，直接加载广告")
            loadRewardAd(context, adPosId, callBack, showLoading)
        } else {
            KLog.e("showRewardVideoAd load ad 当前config配置不存在，正在请求config配置....")

            mRewardSettingConfigCallback = GMSettingConfigCallback {
                KLog.e("load ad 在config 回调中加载广告")
                loadRewardAd(context, adPosId, callBack, showLoading)
            }
            GMMediationAdSdk.registerConfigCallback(mRewardSettingConfigCallback)
        }
    }

    private fun loadRewardAd(
        context: Activity,
        adUnitId: String,
        callBack: RewardVideoAdCallBack,
        showLoading: Boolean
    ) {
        // Reset before each load so that a reward verified during an earlier video cannot make
        // this video's close grant a reward; only onRewardVerify sets it back to true.
        isReward = false

        // A new reward ad replaces the old reference without destroying it.
        mttRewardAd = GMRewardAd(context, adUnitId)


        val adSlot = GMAdSlotRewardVideo.Builder()
            .setGMAdSlotGDTOption(
                GMAdOptionUtil.getGMAdSlotGDTOption().build()
            ) //广点通相关参数设置
            .setGMAdSlotBaiduOption(
                GMAdOptionUtil.getGMAdSlotBaiduOption().build()
            ) //百度相关参数设置
            .setRewardName("金币") // 奖励的名称
            .setRewardAmount(3) // 奖励的数量
            .setUserID("user123") // 用户id,必传参数
            .setUseSurfaceView(true) // 使用SurfaceView渲染广告
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 视频播放方向
        if (AdConfig.OPEN_DOWNLOAD_DIALOG) {
            adSlot.setDownloadType(1)
        }
        //step5:请求广告，调用激励视频异步请求接口
        mttRewardAd?.loadAd(
            adSlot.build(),
            object : GMRewardedAdLoadCallback {
                // A load failure goes through rewardVideoError, which reports the error and also
                // requests a fallback interstitial.
                override fun onRewardVideoLoadFail(adError: AdError) {
                    rewardVideoError(
                        context,
                        callBack,
                        "load RewardVideo AdError.code: " + adError.code + " AdError.message: " + adError.message
                    )

                }

                // Cancels the dialog on load, but the ad is shown only later, in
                // onRewardVideoCached.
                override fun onRewardVideoAdLoad() {
                    mLoadingDialog?.cancel()
                    KLog.e("load RewardVideo ad success !")
                }

                // The show listener is attached and the ad shown only after the material is
                // cached, so loading and showing form one step with no separate show call.
                override fun onRewardVideoCached() {
                    KLog.e("onRewardVideoCached....激励视频素材缓存成功!")
                    //素材缓存完成后设置监听并播放激励视频
                    mttRewardAd!!.setRewardAdListener(object : GMRewardedAdListener {
                        override fun onRewardedAdShow() {
                            mLoadingDialog?.cancel()
                            KLog.e("onRewardedAdShow 激励onRewardedAdShow！")
                            callBack.onAdShow()
                        }

                        override fun onRewardedAdShowFail(adError: AdError) {
                            val errCode = adError.thirdSdkErrorCode
                            val errMsg = adError.thirdSdkErrorMessage
                            rewardVideoError(context, callBack, "onRewardedAdShowFail errCode: $errCode, errMsg: $errMsg")
                        }

                        override fun onRewardClick() {
                            KLog.e("激励onRewardClick！")
                            callBack.onAdClicked()
                        }

                        override fun onRewardedAdClosed() {
                            mLoadingDialog?.cancel()
                            // Only a close that follows onRewardVerify during this ad grants the
                            // reward, sends statistics, counts the view and may report activation;
                            // an unverified close only logs.
                            if (isReward) {
                                callBack.onReward()

                                // The event name depends on whether the user is in the first day
                                // after registration.
                                if (SpRetained.isRegisterFirstDay(context)) {
                                    StatisticsHelper.onEventObject(context, "ad_reward")
                                } else {
                                    StatisticsHelper.onEventObject(
                                        context,
                                        "retained_ad_reward"
                                    )
                                }

                                // The count is incremented before the threshold check, so the
                                // verified close that reaches VIDEO_COUNT is the one that triggers
                                // it. For example, with VIDEO_COUNT 3 the third verified close
                                // makes the count 3 and passes.
                                SpAdShowTimes.addRewardVideoShowTime(context)
                                // 广告被关闭后，通过 AdSdk api 接口向投放上报激活
                                if (SpBuy.isReportActivation(context)) {
                                    if (SpAdShowTimes.getRewardVideoShowTime(context) >= AdConfig.VIDEO_COUNT) {
                                        // A missing or empty preEcpm becomes 0f. A non-numeric
                                        // value throws in toFloat and is caught, which also gives
                                        // 0f.
                                        val preEcpm = try {
                                            if(mttRewardAd?.showEcpm?.preEcpm!=null&&!TextUtils.isEmpty(mttRewardAd?.showEcpm?.preEcpm)){
                                                mttRewardAd?.showEcpm?.preEcpm!!.toFloat()
                                            }else{
                                                0f
                                            }
                                        } catch (e: Exception) {
                                            KLog.e("preEcpm==error===" + e.message)
                                            0f
                                        }
                                        // Reports when ecpm is unknown (0) or at least PRE_ECPM
                                        // times 100, and only if SpAdReport shows no earlier
                                        // report. For example, with PRE_ECPM 5 the threshold is
                                        // 500, so "480" is skipped and "500" reports. The report
                                        // time is saved before apiReport is called.
                                        if ((preEcpm == 0f || preEcpm >= AdConfig.PRE_ECPM * 100) && !SpAdReport.isReport(
                                                context
                                            )
                                        ) {
                                            SpAdReport.saveReportTime(context)
                                            TouFangApiReport.getInstance().apiReport(context)
                                        }
                                    }
                                }

                            }
                            // Runs on every close, verified or not.
                            KLog.e(
                                "激励onRewardedAdClosed！ adNetworkPlatformId: ${mttRewardAd?.showEcpm?.adNetworkPlatformId}" +
                                        "   adNetworkRitId：${mttRewardAd?.showEcpm?.adNetworkRitId}" +
                                        "   preEcpm: ${mttRewardAd?.showEcpm?.preEcpm}"
                            )

                        }

                        // Completion is forwarded whether or not a reward was verified.
                        override fun onVideoComplete() {
                            KLog.e("激励onVideoComplete！")
                            callBack.onAdComplete()
                        }

                        // A playback error follows the same path as a load failure, including the
                        // interstitial fallback.
                        override fun onVideoError() {
                            rewardVideoError(context, callBack, "激励onVideoError！")
                        }

                        // Only sets the flag; the reward itself is delivered later, in
                        // onRewardedAdClosed.
                        override fun onRewardVerify(rewardItem: RewardItem) {
                            isReward = true
                            KLog.e("onRewardVerify！")
                        }

                        override fun onSkippedVideo() {

                        }
                    })
                    // Shown right away on the activity passed to showRewardVideoAd.
                    mttRewardAd!!.showRewardAd(context)
                }
            }
        )
    }

    /**
     * Sends onError first and then requests the groMoreNewInsert interstitial with the same
     * callback and fromRewardVideo set to true. The caller may therefore see onError followed by
     * onAdShow and onReward from the interstitial. If that interstitial fails, the user gets a
     * toast and no retry.
     */
    fun rewardVideoError(context: Activity, callBack: RewardVideoAdCallBack, errorMsg: String) {
        callBack.onError("load RewardVideo  AdError.message: $errorMsg")
        KLog.e("load RewardVideo  AdError.message: $errorMsg")
        showInsertFullAd(context, AdConfigManager.getInstance().groMoreNewInsert, callBack, true)
    }




    private var mttRewardAd: GMRewardAd? = null

    /**
     * Shared across reward requests: reset in loadRewardAd, set in onRewardVerify and read in
     * onRewardedAdClosed.
     */
    private var isReward = false

    private var mTTAdNative: GMUnifiedNativeAd? = null


    override fun loadInfoFlowAd(
        context: Context, adPosId: String, callBack: InfoFlowAdCallBack?,
        width: Int, height: Int
    ) {
        // Same deferral as the banner path, except that this one takes a plain Context instead of
        // an Activity.
        if (GMMediationAdSdk.configLoadSuccess()) {
            KLog.e("loadInfoAd")
            loadInfoAd(context, adPosId, callBack, width, height)
        } else {
            mInfoSettingConfigCallback = GMSettingConfigCallback {
                KLog.e("load ad 在config 回调中加载广告")
                loadInfoAd(context, adPosId, callBack, width, height)
            }
            GMMediationAdSdk.registerConfigCallback(mInfoSettingConfigCallback)
        }
    }

    private fun loadInfoAd(
        context: Context,
        adPosId: String,
        callBack: InfoFlowAdCallBack?,
        width: Int,
        height: Int
    ) {
        // Each load replaces the previous native ad object; releaseInfoFlowAd destroys only the
        // current one.
        mTTAdNative = GMUnifiedNativeAd(context, adPosId)


        val admobNativeAdOptions = AdmobNativeAdOptions()
        admobNativeAdOptions.setAdChoicesPlacement(1)
            .setRequestMultipleImages(true) // Admob信息流广告支持设置
            .setReturnUrlsForImageAssets(true) // Admob信息流广告支持设置;图片素材数据是否包含素材的url参数
        // A 40 by 13 dp logo box pinned to the top-right corner, converted to pixels and passed
        // into the GDT slot option.
        val customizeLogo = FrameLayout.LayoutParams(
            DpAndPx.dip2px(context, 40f),
            DpAndPx.dip2px(context, 13f), Gravity.TOP or Gravity.RIGHT
        )


        val gdtBuilder: GMAdSlotGDTOption.Builder = GMAdOptionUtil.getGMAdSlotGDTOption()
            .setNativeAdLogoParams(customizeLogo)

        // Requests two ads at the caller's width and height.
        val nativeAdSlotBuilder = GMAdSlotNative.Builder()
            .setAdmobNativeAdOptions(admobNativeAdOptions) // Admob信息流广告支持设置
            .setAdStyleType(1)
            .setImageAdSize(
                width,
                height
            ) // 期望模板广告view的size
            .setAdCount(2) // 请求广告数量
            .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions()) // Admob信息流广告支持设置
            .setGMAdSlotGDTOption(gdtBuilder.build()) // 广点通信息流样式设置
        if (AdConfig.OPEN_DOWNLOAD_DIALOG) {
            nativeAdSlotBuilder.setDownloadType(1)
        }

        // InfoFlowLoadCallback receives this plug, so it can reach public members such as
        // bindInfoAdListener.
        mTTAdNative?.loadAd(
            nativeAdSlotBuilder.build(),
            InfoFlowLoadCallback(
                callBack,
                this
            )
        )
    }

    /**
     * Gives each native ad its own InfoFlowExpressListener, which holds both the ad and the
     * caller's callback.
     */
    fun bindInfoAdListener(ad: GMNativeAd, callBack: InfoFlowAdCallBack?) {
        ad.setNativeAdListener(InfoFlowExpressListener(callBack, ad))
    }

    /// 展示插屏


    private var mInterstitialFullAd: GMInterstitialFullAd? = null

    override fun showInsertFullAd(
        context: Activity,
        adPosId: String,
        callBack: RewardVideoAdCallBack?,
        fromRewardVideo: Boolean
    ) {
        // With config ready the interstitial loads now; otherwise the load is deferred through the
        // stored config callback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            KLog.e("load ad 当前config配置存在，直接加载广告")
            loadInterstitialFullAd(context, adPosId, callBack, fromRewardVideo)
        } else {
            KLog.e("load ad 当前config配置不存在，正在请求config配置....")
            mNewInsertSettingConfigCallback = GMSettingConfigCallback {
                KLog.e("load ad 在config 回调中加载广告")
                loadInterstitialFullAd(context, adPosId, callBack, fromRewardVideo)
            }
            GMMediationAdSdk.registerConfigCallback(mNewInsertSettingConfigCallback)
        }
    }

    private fun loadInterstitialFullAd(
        context: Activity,
        adPosId: String,
        callBack: RewardVideoAdCallBack?,
        fromRewardVideo: Boolean
    ) {
        // Retries scheduled after an error also run through here, so each attempt creates a fresh
        // interstitial object.
        mInterstitialFullAd = GMInterstitialFullAd(context, adPosId)

        //step3:创建广告请求参数AdSlot,具体参数含义参考文档
        val adSlot = GMAdSlotInterstitialFull.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setImageAdSize(600, 600) //根据广告平台选择的尺寸，传入同比例尺寸
            .setVolume(0.5f) //播放视频广告时的音量设置

            /*******以下参数针对服务器端回调******/
            .setUserID("user123") // 用户id,必传参数（服务器回调时使用）
            .setRewardName("金币") // 奖励的名称（服务器回调时使用）
            .setRewardAmount(1) // 奖励的数量（服务器回调时使用）
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 设置期望视频播放的方向
            .apply { if (AdConfig.OPEN_DOWNLOAD_DIALOG) setDownloadType(1) }
            .build()

        //step4:请求广告，对请求回调的广告作渲染处理
        mInterstitialFullAd?.loadAd(adSlot, object : GMInterstitialFullAdLoadCallback {
            // Load failures, show failures and video errors all go through
            // onInterstitialFullAdError with the same arguments.
            override fun onInterstitialFullLoadFail(adError: AdError) {
                onInterstitialFullAdError(
                    context, adPosId,
                    callBack, adError.message, fromRewardVideo
                )
            }

            override fun onInterstitialFullAdLoad() {
                // The listener is set and the ad shown only when it is ready. Otherwise the load
                // ends here with no caller callback and no dialog cancel.
                if (mInterstitialFullAd != null && mInterstitialFullAd!!.isReady) {
                    mInterstitialFullAd?.setAdInterstitialFullListener(object : GMInterstitialFullAdListener{
                        override fun onInterstitialFullShow() {
                            KLog.e("onInterstitialFullShow")
                            // A successful show resets the failure counter, so later failures get
                            // fresh retries.
                            mNewInsertErrorTimes = 0
                            // The reward fallback's loading dialog closes once the interstitial shows.
                            mLoadingDialog?.cancel()
                            callBack?.onAdShow()

                        }

                        override fun onInterstitialFullShowFail(adError: AdError) {
                            onInterstitialFullAdError(
                                context, adPosId,
                                callBack, adError.message, fromRewardVideo
                            )
                        }

                        override fun onInterstitialFullClick() {
                            KLog.e("onInterstitialFullClick")
                            callBack?.onAdClicked()

                        }

                        // Closing maps to onReward, so a fallback from a rewarded video grants the
                        // reward on close without any reward verification.
                        override fun onInterstitialFullClosed() {
                            KLog.e("onInterstitialFullClosed")
                            callBack?.onReward()


                        }

                        override fun onAdOpened() {

                        }

                        override fun onAdLeftApplication() {

                        }

                        override fun onVideoComplete() {

                            KLog.e("onVideoComplete")
                            callBack?.onAdComplete()

                        }

                        override fun onVideoError() {
                            onInterstitialFullAdError(
                                context, adPosId,
                                callBack, "full insert error", fromRewardVideo
                            )
                        }

                        override fun onRewardVerify(rewardItem: RewardItem) {

                        }

                        override fun onSkippedVideo() {

                        }

                    })
                    mInterstitialFullAd?.showAd(context)
                }
            }

            override fun onInterstitialFullCached() {

            }
        })


    }

    /**
     * Counts interstitial failures across all non-fallback requests and is reset only by a
     * successful show.
     */
    private var mNewInsertErrorTimes = 0
    fun onInterstitialFullAdError(
        context: Activity, adPosId: String,
        callBack: RewardVideoAdCallBack?, errorMessage: String, fromRewardVideo: Boolean
    ) {
        KLog.e("onInterstitialFullAdError==$errorMessage")
        mLoadingDialog?.cancel()
        // For the reward fallback this path shows a toast and returns without retrying, without
        // calling onError and without incrementing the counter.
        if (fromRewardVideo) {
            ToastUtil.showToast(
                context,
                "亲亲广告看的太快了，暂时没有合适的广告呢，一会再试一下哦~",
                Toast.LENGTH_LONG
            )
            return
        }
        // Counts 0 and 1 schedule a retry after 300 ms, and anything higher sends onError. Trace
        // from 0: first failure retries and the count becomes 1; the second retries and it becomes
        // 2; the third calls onError and it becomes 3. Later failures keep calling onError until a
        // show resets the count.
        if (mNewInsertErrorTimes < 2) {
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one.
            Handler().postDelayed(
                {
                    //延迟后重试加载插屏
                    loadInterstitialFullAd(context, adPosId, callBack, fromRewardVideo)
                }, 300
            )
        } else {
            callBack?.onError(errorMessage)

        }
        mNewInsertErrorTimes += 1
    }

    /**
     * The unregister call gets whatever callback field is stored, possibly null, and any exception
     * is caught and printed so the destroy step is not retried.
     */
    override fun releaseInfoFlowAd() {
        try {
            GMMediationAdSdk.unregisterConfigCallback(mInfoSettingConfigCallback)
            mTTAdNative?.destroy()
            mTTAdNative = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters the pending banner config callback, then destroys and clears the current banner
     * object.
     */
    override fun releaseBannerAd() {
        try {
            GMMediationAdSdk.unregisterConfigCallback(mBannerSettingConfigCallback)
            if (mTTBannerViewAd != null) {
                mTTBannerViewAd?.destroy()
                mTTBannerViewAd = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters the pending interstitial config callback, then destroys and clears the current
     * interstitial object.
     */
    override fun releaseInsertAd() {
        try {
            GMMediationAdSdk.unregisterConfigCallback(mNewInsertSettingConfigCallback)
            if (mInterstitialFullAd != null) {
                mInterstitialFullAd?.destroy()
                mInterstitialFullAd = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The destroyed reward object stays in mttRewardAd until the next loadRewardAd replaces it.
     */
    override fun releaseRewardVideoAd() {
        try {
            GMMediationAdSdk.unregisterConfigCallback(mRewardSettingConfigCallback)
            mttRewardAd?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delegates SDK setup to GMAdManagerHolder; the config checks elsewhere depend on that setup
     * having started.
     */
    override fun init(context: Context) {
        GMAdManagerHolder.init(context)
    }

    /**
     * Each release call catches its own exceptions, so a failure in one does not stop the others
     * from running.
     */
    override fun release() {
        releaseRewardVideoAd()
        releaseInsertAd()
        releaseInfoFlowAd()
        releaseBannerAd()
    }

}
