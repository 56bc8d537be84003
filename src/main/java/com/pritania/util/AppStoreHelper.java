package com.pritania.util;

import android.content.Context;

import com.pritania.plugs.channel.ChannelPlug;

import java.util.Arrays;
import java.util.List;

/**
 * Tells app-market builds from the others. Market builds keep the server's ad switch and skip the
 * start-up permission prompt.
 */
public class AppStoreHelper {

    private static final List<String> STORES = Arrays.asList(
            "huawei", "honor", "xiaomi", "oppo", "vivo", "meizu", "qq", "yyb", "samsung", "baidu", "360");

    /**
     * True when the build's channel (CHANNEL meta-data) names an app market.
     */
    public static boolean isAppStore(Context context) {
        return STORES.contains(ChannelPlug.getChannel(context).toLowerCase());
    }
}
