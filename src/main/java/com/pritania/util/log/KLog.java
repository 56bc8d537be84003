/*
 * Writes debug and error messages to Logcat under one fixed tag.
 */
package com.pritania.util.log;

import android.util.Log;

/**
 * Logcat under the app tag.
 */
public class KLog {

    private static final String TAG = "Welfare";

    public static void d(String msg) {
        // A null message is logged as the text null rather than passed on as null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
