// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK native (info-flow) loader. A load
// hands back, on the main thread, as many stand-in native ads as the slot asks for.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.standin.StandInAds;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Context mContext;
    private final String mAdUnitId;
    private boolean mDestroyed;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        StandInAds.post(() -> {
            if (mDestroyed) {
                return;
            }
            if (mContext == null) {
                callback.onAdLoadedFail(new AdError(40001, "no context"));
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                ads.add(new GMNativeAd(mContext, mAdUnitId, adSlot.getWidth(), adSlot.getHeight()));
            }
            callback.onAdLoaded(ads);
        });
    }

    public void destroy() {
        mDestroyed = true;
    }
}
