package com.pritania.config;

/**
 * App-wide switches and addresses.
 */
public class Constant {

    /**
     * Rewarded videos watched before the location prompt may show on the main screen. Set to 0 for
     * non-market builds by MainActivity.
     */
    public static int SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 3;

    /**
     * Share entries on the free-take, mine, product and settings pages.
     */
    public static boolean OPEN_SHARE = true;

    /**
     * Plain logout in the settings page (hidden for tourists).
     */
    public static boolean OPEN_NORMAL_LOGOUT = true;

    /**
     * Feedback form, posted relative to HttpConfig.BASE_URL.
     */
    public static final String FEEDBACK = "app/feedback";
}
