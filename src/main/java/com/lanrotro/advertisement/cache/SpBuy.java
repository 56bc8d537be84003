/*
 * Keeps two boolean flags in private preferences: whether this install reports its activation, and
 * whether the ad-buy request was already made. Both read false until they are written.
 */
package com.lanrotro.advertisement.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad-buy activation state: whether this install reports its activation, and whether that was
 * already decided (the decision is made once per install).
 */
public class SpBuy {
    private static final String SP_NAME = "sp_buy";
    private static final String KEY_REPORT_ACTIVATION = "report_activation";
    private static final String KEY_BUY_REQUEST = "buy_request";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isReportActivation(Context context) {
        return sp(context).getBoolean(KEY_REPORT_ACTIVATION, false);
    }

    public static void saveReportActivation(Context context, boolean report) {
        // Writes true or false; this alone does not mark the decision as taken, which is what the
        // buy-request flag records.
        sp(context).edit().putBoolean(KEY_REPORT_ACTIVATION, report).apply();
    }

    public static boolean isBuyRequest(Context context) {
        return sp(context).getBoolean(KEY_BUY_REQUEST, false);
    }

    public static void saveBuyRequest(Context context) {
        // Sets the flag to true, and nothing here clears it back to false.
        sp(context).edit().putBoolean(KEY_BUY_REQUEST, true).apply();
    }
}
