package com.pritania.cache.luckywheel;

import com.pritania.util.DateUtil;
import com.pritania.util.SPUtils;

import java.util.Date;

/**
 * Lucky-wheel counters, keyed per yyyyMMdd: the spins left today (FREE_TIMES to start with, more
 * from videos) and the spins made today (for the "spin 3 times" daily task).
 */
public class SpLuckyWheelTimes {

    private static final int FREE_TIMES = 3;

    private static String today() {
        return DateUtil.format("yyyyMMdd", new Date());
    }

    public static int getTimes() {
        return (int) SPUtils.get("LUCKY_WHEEL_TIMES_" + today(), FREE_TIMES);
    }

    public static void addTimes() {
        SPUtils.put("LUCKY_WHEEL_TIMES_" + today(), getTimes() + 1);
    }

    /**
     * One spin used; the count never drops below 0.
     */
    public static void reduceTimes() {
        SPUtils.put("LUCKY_WHEEL_TIMES_" + today(), Math.max(getTimes() - 1, 0));
    }

    public static int getLuckyWheelDrawTimes() {
        return (int) SPUtils.get("LUCKY_WHEEL_DRAW_TIMES_" + today(), 0);
    }

    public static void addLuckyWheelDrawTimes() {
        SPUtils.put("LUCKY_WHEEL_DRAW_TIMES_" + today(), getLuckyWheelDrawTimes() + 1);
    }
}
