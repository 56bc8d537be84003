// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: Pangle settings given at init.
package com.bytedance.msdk.api.v2;

/**
 * This stub keeps every builder setting but never reads any of them, whereas the real SDK hands
 * these options to the Pangle network when it starts.
 */
public class GMPangleOption {
    private final Builder mBuilder;

    private GMPangleOption(Builder builder) {
        mBuilder = builder;
    }

    public static class Builder {
        private boolean mIsPaid;
        private int mTitleBarTheme;
        private boolean mAllowShowNotify;
        private int[] mDirectDownloadNetworkType;
        private boolean mAllowShowPageWhenScreenLock;
        private boolean mIsUseTextureView;
        private String[] mNeedClearTaskReset;
        private String mKeywords;

        public Builder setIsPaid(boolean isPaid) {
            mIsPaid = isPaid;
            return this;
        }

        public Builder setTitleBarTheme(int titleBarTheme) {
            mTitleBarTheme = titleBarTheme;
            return this;
        }

        public Builder setAllowShowNotify(boolean allowShowNotify) {
            mAllowShowNotify = allowShowNotify;
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... networkTypes) {
            mDirectDownloadNetworkType = networkTypes;
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            mAllowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder setIsUseTextureView(boolean useTextureView) {
            mIsUseTextureView = useTextureView;
            return this;
        }

        public Builder setNeedClearTaskReset(String... activityNames) {
            mNeedClearTaskReset = activityNames;
            return this;
        }

        public Builder setKeywords(String keywords) {
            mKeywords = keywords;
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption(this);
        }
    }
}
