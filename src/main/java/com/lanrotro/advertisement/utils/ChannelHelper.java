/*
 * Looks up this package's ApplicationInfo with GET_META_DATA and returns the named meta-data entry
 * as a string.
 */
package com.lanrotro.advertisement.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Channel and sub-channel of this build, read from the manifest's application meta-data
 * "CHANNEL" and "SUB_CHANNEL". Missing values read as "".
 */
public class ChannelHelper {
    private static final String META_CHANNEL = "CHANNEL";
    private static final String META_SUB_CHANNEL = "SUB_CHANNEL";

    public static String getChannel(Context context) {
        return getMetaData(context, META_CHANNEL);
    }

    public static String getSubChannel(Context context) {
        return getMetaData(context, META_SUB_CHANNEL);
    }

    private static String getMetaData(Context context, String name) {
        try {
            // The package looked up is this app's own; a NameNotFoundException is only printed,
            // and the method falls through to the empty result.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Bundle.get returns the raw typed value, so a numeric entry such as 123 comes
                // back as "123" through String.valueOf.
                Object value = metaData.get(name);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
