package com.pritania.util;

import android.text.TextUtils;

/**
 * Masks names and ids before they are shown to other users.
 */
public class DesensitizationUtils {

    /**
     * Keeps the first and last three characters and stars out the middle, e.g. "13812345678"
     * becomes "138****678". Short names keep only their first character.
     */
    public static String getShowName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.length() <= 6) {
            return name.charAt(0) + "**";
        }
        return name.substring(0, 3) + "****" + name.substring(name.length() - 3);
    }
}
