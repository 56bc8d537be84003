// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: the request settings of a splash ad.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    private final Builder mBuilder;

    private GMAdSlotSplash(Builder builder) {
        mBuilder = builder;
    }

    public static class Builder {
        private int mWidth;
        private int mHeight;
        private boolean mSplashPreLoad;
        private int mTimeOut;
        private boolean mUseSurfaceView;
        private int mSplashButtonType;
        private int mDownloadType;

        public Builder setImageAdSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            mSplashPreLoad = preLoad;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            mTimeOut = timeOut;
            return this;
        }

        public Builder setUseSurfaceView(boolean useSurfaceView) {
            mUseSurfaceView = useSurfaceView;
            return this;
        }

        public Builder setSplashButtonType(int buttonType) {
            mSplashButtonType = buttonType;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            mDownloadType = downloadType;
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(this);
        }
    }
}
