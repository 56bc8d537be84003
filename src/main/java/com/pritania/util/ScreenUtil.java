/*
 * Reads the screen width in pixels from the system display metrics.
 */
package com.pritania.util;

import android.content.res.Resources;

public class ScreenUtil {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
