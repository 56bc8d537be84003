// Stand-in for the ByteDance AppLog (Rangers) SDK. There is no AppLog service here: init keeps the
// config and tells the config's logger that the SDK started.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static boolean sEncryptAndCompress = true;
    private static InitConfig sConfig;

    public static void setEncryptAndCompress(boolean encryptAndCompress) {
        sEncryptAndCompress = encryptAndCompress;
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        if (config.getLogger() != null) {
            config.getLogger().log("AppLog init aid=" + config.getAid() + " channel=" + config.getChannel()
                    + " autoStart=" + config.isAutoStart() + " encrypt=" + sEncryptAndCompress, null);
        }
    }
}
