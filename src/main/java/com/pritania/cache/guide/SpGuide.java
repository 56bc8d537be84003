package com.pritania.cache.guide;

import android.content.Context;

import com.pritania.event.EventBusObject;
import com.pritania.util.DeviceUtils;
import com.pritania.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 新手引导相关的本地缓存
 */
public class SpGuide {

    //-------------------首页---------------------
    public static boolean isHomeGuideUsed(Context context) {
        // The flag is kept per device id. It defaults to false, so the guide counts as unused
        // until it is set.
        return (boolean) SPUtils.get("HomeGuideStatus" + DeviceUtils.getDeviceId(context), false);
    }

    public static void setHomeGuideStatus(Context context, boolean used) {
        SPUtils.put("HomeGuideStatus" + DeviceUtils.getDeviceId(context), used);
    }

    //-------------------首页---------------------

    //-------------------排行榜---------------------

    public static boolean isRankGuideUsed(Context context) {
        return (boolean) SPUtils.get("RankGuideStatus" + DeviceUtils.getDeviceId(context), false);
    }

    public static void setRankGuideStatus(Context context, boolean used) {
        // The event is posted before the flag is written, and it is posted even when used is false.
        // A subscriber that reads isRankGuideUsed during delivery may still see the old value.
        EventBus.getDefault().post(new EventBusObject.onRankGuideFinished());
        SPUtils.put("RankGuideStatus" + DeviceUtils.getDeviceId(context), used);
    }

    //-------------------排行榜---------------------

}
