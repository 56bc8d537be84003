package com.lanrotro.advertisement;

import android.app.Activity;
import android.view.ViewGroup;

import com.lanrotro.advertisement.base.IAdPlug;
import com.lanrotro.advertisement.callback.BaseAdCallBack;
import com.lanrotro.advertisement.callback.InfoFlowAdCallBack;
import com.lanrotro.advertisement.callback.RewardVideoAdCallBack;
import com.lanrotro.advertisement.callback.SplashAdCallBack;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.config.AdConfigManager;
import com.lanrotro.advertisement.gromore.GroMorePlug;

/**
 * The app's entry to ads: picks the slot ids of the current channel and hands each request to the
 * ad platform (GroMore). With ads switched off (AdConfig.OPEN_AD false) nothing is loaded: a
 * splash reports itself dismissed and a reward video grants its reward at once, so the caller's
 * flow goes on; the other formats show nothing.
 */
public class AdManage {
    /**
     * Height of the small banner, against a width of 600 (GroMorePlug asks 600 x height).
     */
    public static final int BANNER_SMALL_HEIGHT = 90;

    private static volatile AdManage sInstance;

    private final IAdPlug mAdPlug;

    private AdManage() {
        mAdPlug = GroMorePlug.getInstance();
    }

    public static AdManage getInstance() {
        if (sInstance == null) {
            synchronized (AdManage.class) {
                if (sInstance == null) {
                    sInstance = new AdManage();
                }
            }
        }
        return sInstance;
    }

    public void showSplashAd(Activity activity, ViewGroup container, SplashAdCallBack callBack) {
        if (!AdConfig.OPEN_AD) {
            if (callBack != null) {
                callBack.onAdDismissed();
            }
            return;
        }
        mAdPlug.showSplashAd(activity, container, callBack);
    }

    public void showRewardVideoAd(Activity activity, RewardVideoAdCallBack callBack) {
        if (!AdConfig.OPEN_AD) {
            if (callBack != null) {
                callBack.onReward();
            }
            return;
        }
        mAdPlug.showRewardVideoAd(activity, AdConfigManager.getInstance().getGroMoreRewardVideo(), callBack, true);
    }

    /**
     * 新插屏 (full-screen interstitial)
     */
    public void showNewInsertAd(Activity activity, RewardVideoAdCallBack callBack) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        mAdPlug.showInsertFullAd(activity, AdConfigManager.getInstance().getGroMoreNewInsert(), callBack, false);
    }

    /**
     * Loads info-flow ads of the given size (dp); rendered ads go to the InfoFlowAdHelper cache.
     */
    public void showInfoFlowAd(Activity activity, InfoFlowAdCallBack callBack, int width, int height) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        mAdPlug.loadInfoFlowAd(activity, AdConfigManager.getInstance().getGroMoreInfoFlow(), callBack, width, height);
    }

    public void showBannerAd(Activity activity, String adPosId, ViewGroup container, int height, BaseAdCallBack callBack) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        mAdPlug.showBannerAd(activity, adPosId, container, height, callBack);
    }

    public void releaseInfoFlowAd() {
        mAdPlug.releaseInfoFlowAd();
    }
}
