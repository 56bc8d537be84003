/*
 * Shows short toasts with the application context, moving the call onto the main thread when
 * needed.
 */
package com.pritania.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pritania.BaseApplication;

/**
 * Short toasts over the application context; callable from any thread.
 */
public class ToastUtil {

    public static void show(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    private static void showToast(String msg, int duration) {
        // An empty or null message, or an application context not set yet, shows nothing.
        if (TextUtils.isEmpty(msg) || BaseApplication.getAppContext() == null) {
            return;
        }
        Runnable runnable = () -> Toast.makeText(BaseApplication.getAppContext(), msg, duration).show();
        // Already on the main thread the toast shows at once; otherwise it is posted to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
