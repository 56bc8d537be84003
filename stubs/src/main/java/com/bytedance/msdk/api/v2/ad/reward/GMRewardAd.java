// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK reward video. The load reports
// loaded, then cached, on the main thread. showRewardAd covers the activity with a placeholder
// "Ad" box, reports the show, and after a short "video" reports complete, verifies the reward
// named in the slot and closes. A tap on the box is a click.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.standin.StandInAds;

public class GMRewardAd {
    /** Platform id the stand-in reports as the serving network. */
    private static final int STAND_IN_PLATFORM = 1;

    private final Activity mActivity;
    private final String mAdUnitId;
    private GMAdSlotRewardVideo mAdSlot;
    private GMRewardedAdListener mListener;
    private boolean mReady;
    private boolean mDestroyed;
    private GMAdEcpmInfo mShowEcpm;
    private View mAdView;
    private Runnable mFinish;

    public GMRewardAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        mAdSlot = adSlot;
        StandInAds.post(() -> {
            if (mDestroyed) {
                return;
            }
            if (mActivity == null || mActivity.isFinishing()) {
                callback.onRewardVideoLoadFail(new AdError(40001, "activity is finishing"));
                return;
            }
            if (StandInAds.noFill > 0) {
                StandInAds.noFill--;
                callback.onRewardVideoLoadFail(new AdError(20005, "no fill"));
                return;
            }
            mReady = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady && !mDestroyed;
    }

    public void showRewardAd(Activity activity) {
        if (!isReady()) {
            if (mListener != null) {
                mListener.onRewardedAdShowFail(new AdError(40002, "reward video not ready"));
            }
            return;
        }
        mAdView = StandInAds.showFullScreen(activity, "reward video " + mAdUnitId, Color.rgb(0xE6, 0x51, 0x00));
        if (mAdView == null) {
            if (mListener != null) {
                mListener.onRewardedAdShowFail(new AdError(40003, "no activity window to show in"));
            }
            return;
        }
        mReady = false;
        // No price comes with a stand-in ad: "0" stands for an unknown pre-ecpm.
        mShowEcpm = new GMAdEcpmInfo(STAND_IN_PLATFORM, mAdUnitId, "0");
        mAdView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRewardClick();
            }
        });
        if (mListener != null) {
            mListener.onRewardedAdShow();
        }
        // This stub always ends the video by itself after a fixed delay, with no skip, whereas the
        // real SDK plays a real video that the user may skip or close.
        mFinish = () -> {
            if (mDestroyed) {
                StandInAds.remove(mAdView);
                return;
            }
            GMRewardedAdListener listener = mListener;
            if (listener != null) {
                listener.onVideoComplete();
                // This stub always verifies the reward; with the real SDK the verification can
                // come back false.
                listener.onRewardVerify(new RewardItem(true,
                        mAdSlot != null ? mAdSlot.getRewardAmount() : 0,
                        mAdSlot != null ? mAdSlot.getRewardName() : ""));
            }
            StandInAds.remove(mAdView);
            if (listener != null) {
                listener.onRewardedAdClosed();
            }
        };
        StandInAds.postDelayed(mFinish, StandInAds.SHOW_MILLIS);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return mShowEcpm;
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
