package com.pritania.cache.clockin;

import com.pritania.util.DateUtil;
import com.pritania.util.SPUtils;

import java.util.Date;

/**
 * Today's clock-in (打卡) flag, keyed by yyyyMMdd so each day starts unset.
 */
public class SpClockIn {

    private static final String CLOCK_IN = "CLOCK_IN_";

    private static String todayKey() {
        return CLOCK_IN + DateUtil.format("yyyyMMdd", new Date());
    }

    public static boolean isClockInToday() {
        return (boolean) SPUtils.get(todayKey(), false);
    }

    public static void saveClockInToday() {
        SPUtils.put(todayKey(), true);
    }

    /**
     * Clears today's flag, e.g. after the clock-in reward was exchanged.
     */
    public static void clear() {
        SPUtils.remove(todayKey());
    }
}
