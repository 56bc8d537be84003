/*
 * Initializes the mediation ad SDK at most once, guarded by the static sInit flag. init delegates
 * to doInit, which builds a GMAdConfig and passes it to GMMediationAdSdk.initialize. That config
 * combines channel segment info, the configured app id, the debug flag, the device's Android ID, a
 * GMPangleOption block and a privacy config. initUnitySdkBanner calls the SDK directly and does
 * not use that flag.
 */
package com.lanrotro.advertisement.gromore;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.config.AdConfigManager;
import com.lanrotro.advertisement.utils.ChannelHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 在需要初始化sdk的时候调用，只初始化一次
 */
public class GMAdManagerHolder {
    /**
     * Becomes true after the first successful initialize and is never cleared, so every later init
     * call does nothing.
     */
    private static boolean sInit;

    public static void init(Context context) {
        doInit(context);
    }

  /**
   * 初始化Unity  sdk bannar广告
   * @param activity 当前Activity
   */
  public static void initUnitySdkBanner(Activity activity) {
    // Neither reads nor sets sInit, so calling it does not depend on init having run.
    GMMediationAdSdk.initUnityForBanner(activity);
  }

    private static void doInit(Context context) {
        if (!sInit) {
            // buildConfig runs only on this first pass, so channel, app id and Android ID are read
            // once and later changes never reach the running SDK.
            GMMediationAdSdk.initialize(context, buildConfig(context));
            // Set after initialize returns, so if initialize throws the flag stays false and the
            // next init call tries again.
            sInit = true;
        }
    }

  private static GMAdConfig buildConfig(Context context) {
    // The user id is a fixed literal, while channel and sub-channel come from ChannelHelper; the
    // sub-channel is also copied into the custom-info map under "SubChannel".
    GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
    userInfoForSegment.setUserId("user id");
    userInfoForSegment.setChannel(ChannelHelper.getChannel(context));
    userInfoForSegment.setSubChannel(ChannelHelper.getSubChannel(context));
    Map<String, String> userInfoMap = new HashMap<>();
    userInfoMap.put("SubChannel", ChannelHelper.getSubChannel(context));
    userInfoForSegment.setCustomInfos(userInfoMap);
    // AdConfig.IS_DEBUG drives both the ad-network test mode and SDK debug output, and the
    // publisher device id is whatever getAndroidId returns, possibly null.
    return new GMAdConfig.Builder()
            .setAppId(AdConfigManager.getInstance().getGroMoreAppId())
            .setAppName("\u5f00\u5fc3\u53ec\u5524\u6781\u901f\u7248")
            .setOpenAdnTest(AdConfig.IS_DEBUG)
            .setPublisherDid(getAndroidId(context))
            .setDebug(AdConfig.IS_DEBUG)
            .setConfigUserInfoForSegment(userInfoForSegment)
            .setPangleOption(new GMPangleOption.Builder()
                    .setIsPaid(false)// 设置应用是否是付费应用，false为非付费应用
                    .setTitleBarTheme(-1)// int titleBarTheme, 一级页面标题栏主题色
                    .setAllowShowNotify(true)// boolean allowShowNotify, 是否允许sdk展示通知栏提示
                    .setDirectDownloadNetworkType((int[]) null) // int ...directDownloadNetworkType，允许直接下载的网络状态集合
                    .setAllowShowPageWhenScreenLock(true)//是否在锁屏场景支持展示广告落地页
                    .setIsUseTextureView(true) //是否使用textureView播放视频
                    .setNeedClearTaskReset()//设置需要清理的任务
                    .setKeywords("")  //透传头条给的关键字
                    .build())
            .setPrivacyConfig(new GMPrivacyConfig() {
                /**
                 * 是否允许SDK使用手机状态信息
                 *
                 * @return true可以获取，false禁止获取
                 */
                @Override
                public boolean isCanUsePhoneState() {
                    // Always reports that phone-state use is allowed.
                    return true;
                }
            })
            .build();
  }

    public static String getAndroidId(Context context) {
        // Starts as null, so a lookup that throws makes the method return null rather than an
        // empty string.
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }
}
