// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: the app settings given to initialize().
package com.bytedance.msdk.api.v2;

/**
 * build() wraps the Builder itself, and this stub never reads back any value set on it, whereas
 * the GroMore SDK applies these settings when initialize() runs. Only the setters the app calls
 * are present.
 */
public class GMAdConfig {
    private final Builder mBuilder;

    private GMAdConfig(Builder builder) {
        mBuilder = builder;
    }

    public static class Builder {
        private String mAppId;
        private String mAppName;
        private boolean mOpenAdnTest;
        private String mPublisherDid;
        private boolean mDebug;
        private GMConfigUserInfoForSegment mUserInfoForSegment;
        private GMPangleOption mPangleOption;
        private GMPrivacyConfig mPrivacyConfig;

        public Builder setAppId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder setOpenAdnTest(boolean openAdnTest) {
            mOpenAdnTest = openAdnTest;
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            mPublisherDid = publisherDid;
            return this;
        }

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
            mUserInfoForSegment = userInfo;
            return this;
        }

        public Builder setPangleOption(GMPangleOption pangleOption) {
            mPangleOption = pangleOption;
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            mPrivacyConfig = privacyConfig;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
