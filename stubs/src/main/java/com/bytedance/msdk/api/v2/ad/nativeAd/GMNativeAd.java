// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK native express ad. render() builds,
// on the main thread, its express view: a placeholder "Ad" box of the slot's size (dp; a height
// of 0 gives a 16:9 box) with a "×" that opens the dislike choice. The show is reported when the
// view first reaches a window; a tap on the box is a click.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.standin.StandInAds;

public class GMNativeAd {
    private final Context mContext;
    private final String mAdUnitId;
    private final int mWidthDp;
    private final int mHeightDp;
    private GMNativeExpressAdListener mListener;
    private GMDislikeCallback mDislikeCallback;
    private FrameLayout mExpressView;
    private boolean mShown;
    private boolean mDestroyed;

    GMNativeAd(Context context, String adUnitId, int widthDp, int heightDp) {
        mContext = context;
        mAdUnitId = adUnitId;
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        mListener = listener;
    }

    /**
     * The activity argument is ignored in this stub; the real SDK uses it to show its dislike
     * dialog.
     */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        mDislikeCallback = callback;
    }

    public void render() {
        StandInAds.post(() -> {
            if (mDestroyed) {
                return;
            }
            int widthDp = mWidthDp > 0 ? mWidthDp : 300;
            int heightDp = mHeightDp > 0 ? mHeightDp : widthDp * 9 / 16;
            mExpressView = new FrameLayout(mContext);
            TextView box = StandInAds.placeholder(mContext, "info flow " + mAdUnitId, Color.rgb(0x2E, 0x7D, 0x32));
            box.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAdClick();
                }
            });
            mExpressView.addView(box, new FrameLayout.LayoutParams(
                    StandInAds.dp(mContext, widthDp), StandInAds.dp(mContext, heightDp)));
            TextView close = new TextView(mContext);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setGravity(Gravity.CENTER);
            // This stub shows no dislike dialog and picks the first reason at once, whereas the
            // real SDK lets the user choose or cancel.
            close.setOnClickListener(v -> {
                if (mDislikeCallback != null) {
                    mDislikeCallback.onShow();
                    mDislikeCallback.onSelected(0, "不感兴趣");
                }
            });
            int closeSize = StandInAds.dp(mContext, 24);
            mExpressView.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
            mExpressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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
            if (mListener != null) {
                mListener.onRenderSuccess(widthDp, heightDp);
            }
        });
    }

    public View getExpressView() {
        return mExpressView;
    }

    public void destroy() {
        mDestroyed = true;
        if (mExpressView != null && mExpressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mExpressView.getParent()).removeView(mExpressView);
        }
        mExpressView = null;
    }
}
