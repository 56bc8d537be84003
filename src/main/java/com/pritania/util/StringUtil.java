package com.pritania.util;

public class StringUtil {

    /**
     * Joins the string forms of the parts, e.g. append("a_", 12, "x") gives "a_12x".
     */
    public static String append(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
