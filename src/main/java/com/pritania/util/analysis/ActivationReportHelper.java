/*
 * Sends a "register" event with the channel and device id to the statistics SDK, then records a
 * flag in its own preferences file so that later calls return early.
 */
package com.pritania.util.analysis;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.plugs.channel.ChannelPlug;
import com.pritania.util.DeviceUtils;
import com.pritania.util.log.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app's registration (first start) to the statistics SDK, once per install. The
 * ad-buy conversion report is separate (TouFangApiReport, after rewarded videos).
 */
public class ActivationReportHelper {

    private static final String PREFS = "activation_report";
    private static final String KEY_REPORTED = "register_reported";

    public static void reportActivation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Once the flag is true nothing is sent again, until the app's data is cleared.
        if (preferences.getBoolean(KEY_REPORTED, false)) {
            return;
        }
        Map<String, String> extra = new HashMap<>();
        extra.put("channel", ChannelPlug.getChannel(context));
        extra.put("device_id", DeviceUtils.getDeviceId(context));
        StatisticsHelper.INSTANCE.onEvent(context, "register", extra);
        KLog.d("register reported " + extra);
        // The flag is written only after onEvent returns, so if that call throws, the next call
        // tries the report again.
        preferences.edit().putBoolean(KEY_REPORTED, true).apply();
    }
}
