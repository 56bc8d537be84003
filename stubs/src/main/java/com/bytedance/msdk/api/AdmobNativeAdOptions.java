// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: AdMob native options of a native slot.
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {
    private int mAdChoicesPlacement;
    private boolean mRequestMultipleImages;
    private boolean mReturnUrlsForImageAssets;

    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) {
        mAdChoicesPlacement = placement;
        return this;
    }

    public AdmobNativeAdOptions setRequestMultipleImages(boolean requestMultipleImages) {
        mRequestMultipleImages = requestMultipleImages;
        return this;
    }

    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean returnUrls) {
        mReturnUrlsForImageAssets = returnUrls;
        return this;
    }

}
