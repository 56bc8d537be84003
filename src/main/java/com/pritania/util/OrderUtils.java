package com.pritania.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Client-side order numbers.
 */
public class OrderUtils {

    private static final Random RANDOM = new Random();

    /**
     * The current time as yyyyMMddHHmmss followed by length random digits.
     */
    public static String getCode(int length) {
        StringBuilder builder = new StringBuilder(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
