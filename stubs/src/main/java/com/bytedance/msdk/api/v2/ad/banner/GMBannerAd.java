// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK banner. The load makes, on the main
// thread, a placeholder "Ad" strip as wide as its parent in the slot's width:height ratio;
// getBannerView hands it out. It reports its show when first attached to a window, and a tap is
// a click.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.standin.StandInAds;

public class GMBannerAd {
    private final Activity mActivity;
    private final String mAdUnitId;
    private GMBannerAdListener mListener;
    private View mBannerView;
    private boolean mDestroyed;

    public GMBannerAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        mListener = listener;
    }

    /**
     * This stub fails a load only when the activity is missing or finishing; the real SDK requests
     * the ad over the network and can also fail for no fill or network errors.
     */
    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        StandInAds.post(() -> {
            if (mDestroyed) {
                return;
            }
            if (mActivity == null || mActivity.isFinishing()) {
                callback.onAdFailedToLoad(new AdError(40001, "activity is finishing"));
                return;
            }
            mBannerView = makeBannerView(adSlot.getWidth(), adSlot.getHeight());
            callback.onAdLoaded();
        });
    }

    private View makeBannerView(int ratioWidth, int ratioHeight) {
        TextView view = new TextView(mActivity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                if (ratioWidth > 0 && ratioHeight > 0 && width > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * ratioHeight / ratioWidth, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        StandInAds.style(view, "banner " + mAdUnitId, Color.rgb(0x6A, 0x1B, 0x9A));
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean mShown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!mShown && !mDestroyed && mListener != null) {
                    mShown = true;
                    mListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public View getBannerView() {
        return mDestroyed ? null : mBannerView;
    }

    public void destroy() {
        mDestroyed = true;
        StandInAds.remove(mBannerView);
        mBannerView = null;
    }
}
