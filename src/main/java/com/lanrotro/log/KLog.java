package com.lanrotro.log;

import android.util.Log;

/**
 * Log output of the ad module.
 */
public class KLog {
    private static final String TAG = "lanrotro";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
