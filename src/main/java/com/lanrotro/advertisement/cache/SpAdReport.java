/*
 * Stores in private preferences the moment the activation report was saved; any stored time above
 * zero counts as reported.
 */
package com.lanrotro.advertisement.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the activation report was sent, so it goes out once per install.
 */
public class SpAdReport {
    private static final String SP_NAME = "sp_ad_report";
    private static final String KEY_REPORT_TIME = "report_time";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isReport(Context context) {
        // A missing key reads as 0, so an install that never saved reads false.
        return sp(context).getLong(KEY_REPORT_TIME, 0L) > 0L;
    }

    public static void saveReportTime(Context context) {
        sp(context).edit().putLong(KEY_REPORT_TIME, System.currentTimeMillis()).apply();
    }
}
