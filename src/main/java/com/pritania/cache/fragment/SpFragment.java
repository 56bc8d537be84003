/*
 * Saves and reads a name string and an image string through SPUtils, under keys suffixed with the
 * configured AD_ID. Write failures are caught and their stack trace is printed. Reads return an
 * empty string when nothing is stored.
 */
package com.pritania.cache.fragment;

import com.pritania.config.ConfigManager;
import com.pritania.util.SPUtils;

public class SpFragment {

    /**
     * The suffix is read once, when the class initializes, so a later AD_ID change does not affect
     * these keys.
     */
    private static final String FRAGMENT_NAME = "fragment_name" + ConfigManager.getInstance().getAD_ID();
    private static final String FRAGMENT_IMG = "fragment_img" + ConfigManager.getInstance().getAD_ID();

    public static void addName(String name) {
        try {
            SPUtils.put(FRAGMENT_NAME, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getName() {
        return (String) SPUtils.get(FRAGMENT_NAME, "");
    }

    public static void addImg(String img) {
        try {
            SPUtils.put(FRAGMENT_IMG, img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getImg() {
        return (String) SPUtils.get(FRAGMENT_IMG, "");
    }
}
