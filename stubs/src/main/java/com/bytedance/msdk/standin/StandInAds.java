// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: not part of the real SDK.
// Shared helpers of the stand-in ads: the main-thread handler the loads post on, the short
// delays of the fake show, and the plain placeholder views an ad shows instead of real material.
package com.bytedance.msdk.standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInAds {
    /** How long a full-screen ad (splash, reward video, interstitial) stays up before it ends. */
    public static final long SHOW_MILLIS = 300;

    /** How many of the coming reward video and interstitial loads get no ad ("no fill"), as a network with nothing to serve. */
    public static int noFill;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /** A coloured box with the word "Ad" and the kind of ad, standing for the ad's material. */
    public static TextView placeholder(Context context, String kind, int color) {
        return style(new TextView(context), kind, color);
    }

    /** Gives a text view the look of a placeholder ad box. */
    public static TextView style(TextView view, String kind, int color) {
        view.setText("Ad · " + kind);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setClickable(true);
        return view;
    }

    /** Puts a full-screen placeholder over the activity's content; null when it has none. */
    public static View showFullScreen(Activity activity, String kind, int color) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        TextView view = placeholder(activity, kind, color);
        content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
