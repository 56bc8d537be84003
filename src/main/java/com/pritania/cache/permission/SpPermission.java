package com.pritania.cache.permission;

import com.pritania.util.SPUtils;

/**
 * When the permission prompts were last shown. A prompt is due again once INTERVAL has passed
 * since it was last shown (or if it never was).
 */
public class SpPermission {

    private static final long INTERVAL = 48 * 60 * 60 * 1000L;

    private static final String PERMISSION_TIME = "SHOW_PERMISSION_TIME";
    private static final String LOCATION_PERMISSION_TIME = "SHOW_LOCATION_PERMISSION_TIME";
    private static final String ORIGIN_LOCATION_PERMISSION = "SHOW_ORIGIN_LOCATION_PERMISSION";

    private static boolean isDue(String key) {
        long last = (long) SPUtils.get(key, 0L);
        return System.currentTimeMillis() - last >= INTERVAL;
    }

    public static boolean isShowPermission() {
        return isDue(PERMISSION_TIME);
    }

    public static void saveShowPermissionTime() {
        SPUtils.put(PERMISSION_TIME, System.currentTimeMillis());
    }

    public static boolean isShowLocationPermission() {
        return isDue(LOCATION_PERMISSION_TIME);
    }

    public static void saveShowLocationPermissionTime() {
        SPUtils.put(LOCATION_PERMISSION_TIME, System.currentTimeMillis());
    }

    /**
     * Whether the system location request has been shown before.
     */
    public static boolean isShowOriginLocationPermission() {
        return (boolean) SPUtils.get(ORIGIN_LOCATION_PERMISSION, false);
    }

    public static void saveIsShowOriginLocationPermission() {
        SPUtils.put(ORIGIN_LOCATION_PERMISSION, true);
    }
}
