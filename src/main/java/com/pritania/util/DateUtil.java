package com.pritania.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A countdown in milliseconds as "HH:mm:ss", with "N天 " in front when it spans a day or more,
     * e.g. 2 days 5 hours 10 minutes gives "2天 05:10:00". Zero or less gives "00:00:00".
     */
    public static String longTimeToDay(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        if (days > 0) {
            return days + "天 " + time;
        }
        return time;
    }
}
