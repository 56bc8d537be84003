package com.pritania.cache.token;

import com.pritania.util.SPUtils;

/**
 * Session token sent as the "token" header; "" when there is none.
 */
public class SpToken {

    private static final String TOKEN = "TOKEN";

    public static void saveToken(String token) {
        SPUtils.put(TOKEN, token == null ? "" : token);
    }

    public static String getToken() {
        return (String) SPUtils.get(TOKEN, "");
    }

    public static void clear() {
        SPUtils.remove(TOKEN);
    }
}
