/*
 * Keeps a global notice flag and a per-lottery flag in SPUtils; both read false when unset.
 */
package com.pritania.cache.notice;

import com.pritania.util.SPUtils;

/**
 * 消息列表相关
 */
public class SpNotice {

    private static final String NOTICE = "NOTICE";
    private static final String IN_DAY_NOTICE = "IN_DAY_NOTICE";

    public static void saveNotice(boolean enable) {
        SPUtils.put(NOTICE, enable);
    }

    public static boolean isNotice() {
        return (boolean) SPUtils.get(NOTICE, false);
    }

    public static void saveRanking24HourNoticed(boolean isNoticed, String lotteryId) {
        // The key is IN_DAY_NOTICE followed by lotteryId, so id 42 uses IN_DAY_NOTICE42 and each
        // lottery keeps its own flag.
        SPUtils.put(IN_DAY_NOTICE + lotteryId, isNoticed);
    }

    public static boolean isRanking24HourNoticed(String lotteryId) {
        return (boolean) SPUtils.get(IN_DAY_NOTICE + lotteryId, false);
    }
}
