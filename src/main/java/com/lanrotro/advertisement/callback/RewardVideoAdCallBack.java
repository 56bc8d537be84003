package com.lanrotro.advertisement.callback;

/**
 * Reward video (and its interstitial fallback) events; onReward grants the reward.
 */
public interface RewardVideoAdCallBack extends BaseAdCallBack {
    void onReward();

    void onAdComplete();
}
