package com.lanrotro.advertisement.callback;

/**
 * Splash events; onAdDismissed comes when the splash is closed or skipped.
 */
public interface SplashAdCallBack extends BaseAdCallBack {
    void onAdDismissed();
}
