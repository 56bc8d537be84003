// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: the request settings of a banner ad.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    private final Builder mBuilder;

    private GMAdSlotBanner(Builder builder) {
        mBuilder = builder;
    }

    public int getWidth() {
        return mBuilder.mWidth;
    }

    public int getHeight() {
        return mBuilder.mHeight;
    }

    /**
     * Only the width and height reach the banner in this stub; the size, refresh, close-button and
     * download settings have no effect here, unlike in the real SDK.
     */
    public static class Builder {
        private int mBannerSize;
        private int mWidth;
        private int mHeight;
        private int mRefreshTime;
        private boolean mAllowShowCloseBtn;
        private int mDownloadType;

        public Builder setBannerSize(int bannerSize) {
            mBannerSize = bannerSize;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setRefreshTime(int refreshTime) {
            mRefreshTime = refreshTime;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            mAllowShowCloseBtn = allow;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            mDownloadType = downloadType;
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(this);
        }
    }
}
