// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: the reward a verified video grants.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final boolean mVerify;
    private final float mAmount;
    private final String mRewardName;

    public RewardItem(boolean verify, float amount, String rewardName) {
        mVerify = verify;
        mAmount = amount;
        mRewardName = rewardName;
    }

    public boolean rewardVerify() {
        return mVerify;
    }

    public float getAmount() {
        return mAmount;
    }

    public String getRewardName() {
        return mRewardName;
    }
}
