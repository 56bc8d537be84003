package com.lanrotro.advertisement.callback.impl;

import com.lanrotro.advertisement.callback.RewardVideoAdCallBack;

/**
 * Empty reward video callback: callers override only the events they need.
 */
public class RewardVideoAdCallBackImpls implements RewardVideoAdCallBack {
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
    public void onReward() {
    }

    @Override
    public void onAdComplete() {
    }
}
