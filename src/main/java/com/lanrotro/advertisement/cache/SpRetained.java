/*
 * Stores the first-start day as a yyyyMMdd string and compares it with today's string.
 */
package com.lanrotro.advertisement.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The user's registration day (the first start), to tell new users from retained ones.
 */
public class SpRetained {
    private static final String SP_NAME = "sp_retained";
    private static final String KEY_REGISTER_DAY = "register_day";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        // Uses the default locale and time zone, so a change of zone or clock shifts which day
        // counts as today.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    public static boolean isSaveRegisterTime(Context context) {
        // True once saveRegisterTime has run, whatever day it stored.
        return sp(context).contains(KEY_REGISTER_DAY);
    }

    public static void saveRegisterTime(Context context) {
        // Overwrites any stored day; to keep the first start day, call it only while
        // isSaveRegisterTime is false.
        sp(context).edit().putString(KEY_REGISTER_DAY, today()).apply();
    }

    public static boolean isRegisterFirstDay(Context context) {
        // True only while the stored day string equals today's, so it reads false from the next
        // local midnight on.
        return today().equals(sp(context).getString(KEY_REGISTER_DAY, ""));
    }
}
