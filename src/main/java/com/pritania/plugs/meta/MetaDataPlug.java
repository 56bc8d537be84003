package com.pritania.plugs.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads values from the application's manifest meta-data.
 */
public class MetaDataPlug {

    private static final String KEY_APP_NAME = "APP_NAME";

    /**
     * The app name from the APP_NAME meta-data, or the application label when it is not set.
     */
    public static String getAppName(Context context) {
        String name = getString(context, KEY_APP_NAME);
        if (name == null) {
            name = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }
        return name;
    }

    /**
     * A meta-data value as text, or null when the key is missing.
     */
    public static String getString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
