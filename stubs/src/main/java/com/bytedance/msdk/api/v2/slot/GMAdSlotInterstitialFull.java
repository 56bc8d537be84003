// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: the request settings of a full-screen interstitial.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotInterstitialFull {
    private final Builder mBuilder;

    private GMAdSlotInterstitialFull(Builder builder) {
        mBuilder = builder;
    }

    /**
     * This stub keeps these settings, but nothing reads them back because the slot has no getters;
     * the SDK sends size, volume, user and reward details with its ad request.
     */
    public static class Builder {
        private GMAdSlotBaiduOption mBaiduOption;
        private GMAdSlotGDTOption mGDTOption;
        private int mWidth;
        private int mHeight;
        private float mVolume;
        private String mUserID;
        private String mRewardName;
        private int mRewardAmount;
        private int mOrientation;
        private int mDownloadType;

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            mBaiduOption = option;
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            mGDTOption = option;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setVolume(float volume) {
            mVolume = volume;
            return this;
        }

        public Builder setUserID(String userID) {
            mUserID = userID;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            mRewardAmount = rewardAmount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            mDownloadType = downloadType;
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(this);
        }
    }
}
