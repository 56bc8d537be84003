package com.pritania.util;

import java.util.Random;

/**
 * Small helpers shared by the login flows and the marquee texts.
 */
public class CommonUtil {

    private static final Random RANDOM = new Random();

    /**
     * A random 11-digit user id starting with 1, used as the tourist's name.
     */
    public static String genUid() {
        StringBuilder builder = new StringBuilder("1");
        for (int i = 0; i < 10; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
