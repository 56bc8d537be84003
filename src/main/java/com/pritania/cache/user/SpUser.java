package com.pritania.cache.user;

import android.text.TextUtils;

import com.pritania.util.JsonUtil;
import com.pritania.util.SPUtils;

/**
 * The logged-in user, kept as JSON. getUserInfo never returns null: with nobody logged in it
 * returns an entity with empty fields and no platform.
 */
public class SpUser {

    private static final String USER_INFO = "USER_INFO";

    public static void saveUserInfo(UserInfoEntity entity) {
        SPUtils.put(USER_INFO, JsonUtil.obj2Json(entity));
    }

    public static UserInfoEntity getUserInfo() {
        String json = (String) SPUtils.get(USER_INFO, "");
        UserInfoEntity entity = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                entity = JsonUtil.json2Bean(json, UserInfoEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (entity == null) {
            entity = new UserInfoEntity("", "", "", "", null);
        }
        return entity;
    }

    public static boolean checkLogin() {
        return !TextUtils.isEmpty(getUserInfo().getId());
    }

    public static void clear() {
        SPUtils.remove(USER_INFO);
    }
}
