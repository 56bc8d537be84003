// Stand-in for the ByteDance AppLog (Rangers) SDK: the settings AppLog.init starts with.
package com.bytedance.applog;

public class InitConfig {
    private final String mAid;
    private final String mChannel;
    private int mUriConfig;
    private ILogger mLogger;
    private boolean mAutoStart;

    public InitConfig(String aid, String channel) {
        mAid = aid;
        mChannel = channel;
    }

    /**
     * This stub only stores the value, while the SDK uses it to choose which servers its data goes
     * to.
     */
    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        mLogger = logger;
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    public String getAid() {
        return mAid;
    }

    public String getChannel() {
        return mChannel;
    }

    public ILogger getLogger() {
        return mLogger;
    }

    public boolean isAutoStart() {
        return mAutoStart;
    }
}
