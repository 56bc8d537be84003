package com.pritania.cache.first;

import com.pritania.util.SPUtils;

/**
 * First-run consent: set once the user agreed to the disclaimer.
 */
public class SpFirst {

    private static final String I_KNOW = "FIRST_I_KNOW";

    public static void saveIKnow(boolean know) {
        SPUtils.put(I_KNOW, know);
    }

    public static boolean isKnow() {
        return (boolean) SPUtils.get(I_KNOW, false);
    }
}
