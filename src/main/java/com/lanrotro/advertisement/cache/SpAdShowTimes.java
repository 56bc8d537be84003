/*
 * Keeps a per-install count of rewarded video views in private preferences.
 */
package com.lanrotro.advertisement.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the rewarded video views of this install.
 */
public class SpAdShowTimes {
    private static final String SP_NAME = "sp_ad_show_times";
    private static final String KEY_REWARD_VIDEO = "reward_video_show_time";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void addRewardVideoShowTime(Context context) {
        // Reads the count, adds one and writes it back; the first call stores 1, because an absent
        // key reads as 0. The write is applied asynchronously by apply().
        sp(context).edit().putInt(KEY_REWARD_VIDEO, getRewardVideoShowTime(context) + 1).apply();
    }

    public static int getRewardVideoShowTime(Context context) {
        return sp(context).getInt(KEY_REWARD_VIDEO, 0);
    }
}
