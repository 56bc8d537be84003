package com.pritania.plugs.channel;

import android.content.Context;

import com.pritania.plugs.meta.MetaDataPlug;

/**
 * The distribution channel the build was made for, from the CHANNEL manifest meta-data.
 */
public class ChannelPlug {

    private static final String KEY_CHANNEL = "CHANNEL";

    /**
     * The CHANNEL meta-data, or "" when it is not set.
     */
    public static String getChannel(Context context) {
        String channel = MetaDataPlug.getString(context, KEY_CHANNEL);
        return channel == null ? "" : channel;
    }
}
