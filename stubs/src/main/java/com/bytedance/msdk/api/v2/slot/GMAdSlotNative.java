// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: the request settings of native (info-flow) ads.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotNative {
    private final Builder mBuilder;

    private GMAdSlotNative(Builder builder) {
        mBuilder = builder;
    }

    /** Expected width of the express view, in dp. */
    public int getWidth() {
        return mBuilder.mWidth;
    }

    /** Expected height of the express view, in dp; 0 lets the ad choose. */
    public int getHeight() {
        return mBuilder.mHeight;
    }

    public int getAdCount() {
        return mBuilder.mAdCount;
    }

    /**
     * Only the size and count are read back in this stub; style type, download type and the GDT
     * and AdMob options are stored but never used, unlike the SDK, which sends them with the
     * request.
     */
    public static class Builder {
        private AdmobNativeAdOptions mAdmobNativeAdOptions;
        private int mAdStyleType;
        private int mWidth;
        private int mHeight;
        private int mAdCount = 1;
        private GMAdSlotGDTOption mGDTOption;
        private int mDownloadType;

        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            mAdmobNativeAdOptions = options;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            mAdStyleType = adStyleType;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdCount = adCount;
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            mGDTOption = option;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            mDownloadType = downloadType;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
