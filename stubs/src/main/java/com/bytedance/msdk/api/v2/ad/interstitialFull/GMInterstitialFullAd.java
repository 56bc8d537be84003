// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK full-screen interstitial. The load
// reports loaded and cached on the main thread; showAd covers the activity with a placeholder
// "Ad" box, reports the show, and after a short moment the video completes and the ad closes.
// A tap on the box is a click.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.standin.StandInAds;

public class GMInterstitialFullAd {
    private final Activity mActivity;
    private final String mAdUnitId;
    private GMInterstitialFullAdListener mListener;
    private boolean mReady;
    private boolean mDestroyed;
    private View mAdView;
    private Runnable mFinish;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        StandInAds.post(() -> {
            if (mDestroyed) {
                return;
            }
            if (mActivity == null || mActivity.isFinishing()) {
                callback.onInterstitialFullLoadFail(new AdError(40001, "activity is finishing"));
                return;
            }
            if (StandInAds.noFill > 0) {
                StandInAds.noFill--;
                callback.onInterstitialFullLoadFail(new AdError(20005, "no fill"));
                return;
            }
            mReady = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return mReady && !mDestroyed;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady()) {
            if (mListener != null) {
                mListener.onInterstitialFullShowFail(new AdError(40002, "interstitial not ready"));
            }
            return;
        }
        mAdView = StandInAds.showFullScreen(activity, "interstitial " + mAdUnitId, Color.rgb(0x00, 0x79, 0x6B));
        if (mAdView == null) {
            if (mListener != null) {
                mListener.onInterstitialFullShowFail(new AdError(40003, "no activity window to show in"));
            }
            return;
        }
        mReady = false;
        mAdView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onInterstitialFullClick();
            }
        });
        if (mListener != null) {
            mListener.onInterstitialFullShow();
        }
        mFinish = () -> {
            GMInterstitialFullAdListener listener = mListener;
            if (listener != null) {
                listener.onVideoComplete();
            }
            StandInAds.remove(mAdView);
            if (listener != null) {
                listener.onInterstitialFullClosed();
            }
        };
        // This stub completes the video and closes the ad by itself after a fixed delay, whereas
        // with the real SDK the ad stays up until the user closes it.
        StandInAds.postDelayed(mFinish, StandInAds.SHOW_MILLIS);
    }

    public void destroy() {
        mDestroyed = true;
        mReady = false;
        if (mFinish != null) {
            StandInAds.cancel(mFinish);
        }
        StandInAds.remove(mAdView);
        mAdView = null;
    }
}
