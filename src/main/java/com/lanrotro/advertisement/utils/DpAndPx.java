/*
 * Converts between dp and px by the display density, rounding to the nearest int by adding 0.5
 * before truncating.
 */
package com.lanrotro.advertisement.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp / px conversions. The forms without a Context use the system display metrics.
 */
public class DpAndPx {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 90 dp at density 2.75 gives 247.5 + 0.5 = 248 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 248 px at density 2.75 gives about 90.18 + 0.5, truncated to 90 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
