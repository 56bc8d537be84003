// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK entry point. There is no mediation
// server here: initialize() takes the app's config and counts the config as loaded at once, so
// every waiting config callback runs then and later ones run as they register.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static GMAdConfig sAdConfig;
    private static boolean sConfigLoaded;
    private static final List<GMSettingConfigCallback> sCallbacks = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig config) {
        List<GMSettingConfigCallback> waiting;
        synchronized (sCallbacks) {
            sAdConfig = config;
            sConfigLoaded = true;
            waiting = new ArrayList<>(sCallbacks);
            sCallbacks.clear();
        }
        for (GMSettingConfigCallback callback : waiting) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (sCallbacks) {
            if (!sConfigLoaded) {
                sCallbacks.add(callback);
                return;
            }
        }
        callback.configLoad();
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        synchronized (sCallbacks) {
            sCallbacks.remove(callback);
        }
    }

    /** Unity banners need the Unity player, which this stand-in has not: nothing to prepare. */
    public static void initUnityForBanner(Activity activity) {
    }
}
