package com.pritania.util;

import android.content.res.Resources;

public class DpAndPx {

    /**
     * Pixels to dp at the screen density.
     */
    public static int px2dip(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
