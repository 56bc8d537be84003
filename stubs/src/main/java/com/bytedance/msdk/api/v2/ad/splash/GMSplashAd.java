// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK splash ad. The load completes on the
// main thread at once; showAd puts a placeholder "Ad" box into the container, reports the show,
// and ends the splash (dismiss) after a short moment. A tap on the box is a click.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.standin.StandInAds;

public class GMSplashAd {
    private final Activity mActivity;
    private final String mAdUnitId;
    private GMSplashAdListener mListener;
    private boolean mLoaded;
    private boolean mDestroyed;
    private View mAdView;
    private Runnable mDismiss;

    public GMSplashAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        mListener = listener;
    }

    /**
     * This stub ignores the slot and requestInfo and never calls onAdLoadTimeout; the real SDK
     * uses requestInfo as its fallback Pangle request and can time out.
     */
    public void loadAd(GMAdSlotSplash adSlot, PangleNetworkRequestInfo requestInfo, GMSplashAdLoadCallback callback) {
        StandInAds.post(() -> {
            if (mDestroyed) {
                return;
            }
            if (mActivity == null || mActivity.isFinishing()) {
                callback.onSplashAdLoadFail(new AdError(40001, "activity is finishing"));
                return;
            }
            mLoaded = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        if (!mLoaded || mDestroyed || container == null) {
            if (mListener != null) {
                mListener.onAdShowFail(new AdError(40002, "splash ad not loaded"));
            }
            return;
        }
        mLoaded = false;
        mAdView = StandInAds.placeholder(container.getContext(), "splash " + mAdUnitId, Color.rgb(0x3F, 0x51, 0xB5));
        mAdView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked();
            }
        });
        container.removeAllViews();
        container.addView(mAdView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) {
            mListener.onAdShow();
        }
        mDismiss = () -> {
            StandInAds.remove(mAdView);
            if (!mDestroyed && mListener != null) {
                mListener.onAdDismiss();
            }
        };
        // This stub dismisses after a fixed delay and never reports a skip, whereas the real
        // splash can be skipped by the user.
        StandInAds.postDelayed(mDismiss, StandInAds.SHOW_MILLIS);
    }

    public void destroy() {
        mDestroyed = true;
        if (mDismiss != null) {
            StandInAds.cancel(mDismiss);
        }
        StandInAds.remove(mAdView);
        mAdView = null;
    }
}
