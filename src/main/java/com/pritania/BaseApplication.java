package com.pritania;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanrotro.advertisement.gromore.GroMorePlug;
import com.lanrotro.advertisement.utils.buy_activate.RangersAppLogHelper;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.opensource.svgaplayer.SVGAParser;
import com.pritania.cache.first.SpFirst;
import com.pritania.common.ScoreManager;
import com.pritania.http.HttpConfig;
import com.pritania.util.DeviceUtils;

/**
 * Keeps the application context, starts the http client and, once the disclaimer has been
 * accepted, the ad and statistics SDKs. It also holds the text views that show the coin and
 * activity totals, so any screen can refresh them after a change.
 */
public class BaseApplication extends Application {

    private static Context sAppContext;
    private static boolean sSdkInit;

    private static TextView sIndexScoreTv;
    private static TextView sFreeTakeScoreTv;
    private static TextView sMineScoreTv;
    private static TextView sTvActiveFreeTake;
    private static TextView sTvActiveCat;
    private static TextView sTvActiveMine;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        // Another backend can be named with -Dbackend.url=...; otherwise the built-in URL stays.
        String backend = System.getProperty("backend.url");
        if (!TextUtils.isEmpty(backend)) {
            HttpConfig.BASE_URL = backend.endsWith("/") ? backend : backend + "/";
        }
        new HttpConfig().initHttp();
        SVGAParser.Companion.shareParser().init(this);
        // On first run the SDKs wait for the disclaimer; SplashActivity calls initSDK after it.
        if (SpFirst.isKnow()) {
            initSDK();
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Starts the ad, statistics and AppLog SDKs. Runs once per process.
     */
    public static void initSDK() {
        if (sSdkInit || sAppContext == null) {
            return;
        }
        sSdkInit = true;
        GroMorePlug.getInstance().init(sAppContext);
        StatisticsHelper.init(DeviceUtils.getDeviceId(sAppContext));
        RangersAppLogHelper.getInstance().init(sAppContext);
    }

    public static void setIndexScoreTv(TextView textView) {
        sIndexScoreTv = textView;
    }

    public static void setFreeTakeScoreTv(TextView textView) {
        sFreeTakeScoreTv = textView;
    }

    public static void setMineScoreTv(TextView textView) {
        sMineScoreTv = textView;
    }

    public static void setTvActiveFreeTake(TextView textView) {
        sTvActiveFreeTake = textView;
    }

    public static void setTvActiveCat(TextView textView) {
        sTvActiveCat = textView;
    }

    public static void setTvActiveMine(TextView textView) {
        sTvActiveMine = textView;
    }

    /**
     * Writes the stored coin total into every score view handed over so far.
     */
    public static void updateScore() {
        runOnMain(() -> {
            String score = ScoreManager.getInstance().getScoreStr();
            setText(sIndexScoreTv, score);
            setText(sFreeTakeScoreTv, score);
            setText(sMineScoreTv, score);
        });
    }

    /**
     * Writes the stored activity total into every activity view handed over so far.
     */
    public static void updateActive() {
        runOnMain(() -> {
            String active = String.valueOf(ScoreManager.getInstance().getActive());
            setText(sTvActiveFreeTake, active);
            setText(sTvActiveCat, active);
            setText(sTvActiveMine, active);
        });
    }

    private static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
