package com.pritania.cache.insert;

import com.pritania.util.DateUtil;
import com.pritania.util.SPUtils;

import java.util.Date;

/**
 * How many times the main-page interstitial was shown today (key per yyyyMMdd).
 */
public class SpMainInsertTimes {

    private static String todayKey() {
        return "MAIN_INSERT_TIMES_" + DateUtil.format("yyyyMMdd", new Date());
    }

    public static int getTimes() {
        return (int) SPUtils.get(todayKey(), 0);
    }

    public static void addTimes() {
        SPUtils.put(todayKey(), getTimes() + 1);
    }
}
