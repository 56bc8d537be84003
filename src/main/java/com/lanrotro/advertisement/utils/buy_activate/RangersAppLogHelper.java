/*
 * Sets up the AppLog analytics SDK through a lazily created singleton. init reads the AppLog app
 * id from AdConfigManager and returns early when it is empty. Otherwise it builds an InitConfig
 * from that id and the channel, adds a logger and auto-start, and calls AppLog.init.
 */
package com.lanrotro.advertisement.utils.buy_activate;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.config.AdConfigManager;
import com.lanrotro.advertisement.utils.ChannelHelper;
import com.lanrotro.log.KLog;

public class RangersAppLogHelper {

    /**
     * 初始化 applog
     */
    public void init(Context context) {
        // With an empty or null id nothing below runs, so AppLog is never initialized and the
        // encryption setting is not applied either.
        if (TextUtils.isEmpty(AdConfigManager.getInstance().getApplogAppID())) {
            return;
        }
        final InitConfig config = new InitConfig(AdConfigManager.getInstance().getApplogAppID(), ChannelHelper.getChannel(context));
        config.setUriConfig(0);
        // Messages reach KLog only when IS_DEBUG is true; otherwise this logger drops them.
        config.setLogger((s, throwable) -> {
            if (AdConfig.IS_DEBUG) {
                KLog.e("RangersAppLogHelper==" + s + throwable);
            }
        });
        // Encryption and compression are on in release builds and off only in debug builds.
        AppLog.setEncryptAndCompress(!AdConfig.IS_DEBUG);
        config.setAutoStart(true);
        AppLog.init(context, config);
    }

    private RangersAppLogHelper() {

    }

    /**
     * volatile together with the double-checked lock in getInstance makes every thread see one
     * fully constructed instance.
     */
    private volatile static RangersAppLogHelper sInstance = null;

    public static RangersAppLogHelper getInstance() {
        if (sInstance == null) {
            synchronized (RangersAppLogHelper.class) {
                if (sInstance == null) {
                    sInstance = new RangersAppLogHelper();
                }
            }
        }
        return sInstance;
    }
}
