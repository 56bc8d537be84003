// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: GDT (Tencent) options of a slot.
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

public class GMAdSlotGDTOption {
    private final FrameLayout.LayoutParams mNativeAdLogoParams;

    private GMAdSlotGDTOption(Builder builder) {
        mNativeAdLogoParams = builder.mNativeAdLogoParams;
    }

    /**
     * This stub builder sets only the native logo layout; the SDK's builder takes more GDT
     * options.
     */
    public static class Builder {
        private FrameLayout.LayoutParams mNativeAdLogoParams;

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
            mNativeAdLogoParams = params;
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption(this);
        }
    }
}
