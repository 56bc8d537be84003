package com.pritania.util;

/**
 * Drops repeated taps on the same view that come within a short interval.
 */
public class FastClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static int sLastId = -1;
    private static long sLastTime;

    /**
     * True when the view with this id was tapped less than 500ms ago; such a tap is ignored by the
     * caller. A tap on another view is never fast.
     */
    public static synchronized boolean isFastClick(int id) {
        long now = System.currentTimeMillis();
        boolean fast = id == sLastId && now - sLastTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            sLastId = id;
            sLastTime = now;
        }
        return fast;
    }
}
