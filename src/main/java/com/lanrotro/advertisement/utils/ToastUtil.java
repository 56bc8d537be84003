/*
 * Shows toasts from any thread, posting through one shared main-looper Handler when needed.
 */
package com.lanrotro.advertisement.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Shows the toast on the main thread, whichever thread calls.
     */
    public static void showToast(Context context, String text, int duration) {
        // Uses the application context so that a posted toast does not hold the caller's activity.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            // A posted toast appears after the main thread's queued work, not at once.
            MAIN.post(() -> Toast.makeText(appContext, text, duration).show());
        }
    }
}
