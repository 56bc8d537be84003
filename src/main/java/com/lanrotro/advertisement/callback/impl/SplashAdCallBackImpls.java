package com.lanrotro.advertisement.callback.impl;

import com.lanrotro.advertisement.callback.SplashAdCallBack;

/**
 * Empty splash callback: callers override only the events they need.
 */
public class SplashAdCallBackImpls implements SplashAdCallBack {
    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onAdDismissed() {
    }
}
