// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: the request settings of a reward video.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotRewardVideo {
    private final Builder mBuilder;

    private GMAdSlotRewardVideo(Builder builder) {
        mBuilder = builder;
    }

    public String getRewardName() {
        return mBuilder.mRewardName;
    }

    public int getRewardAmount() {
        return mBuilder.mRewardAmount;
    }

    /**
     * Only the reward name and amount can be read back here; the GDT and Baidu options, user ID,
     * surface view, orientation and download type are stored but never reach a load, unlike in the
     * SDK.
     */
    public static class Builder {
        private GMAdSlotGDTOption mGDTOption;
        private GMAdSlotBaiduOption mBaiduOption;
        private String mRewardName;
        private int mRewardAmount;
        private String mUserID;
        private boolean mUseSurfaceView;
        private int mOrientation;
        private int mDownloadType;

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            mGDTOption = option;
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            mBaiduOption = option;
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

        public Builder setUserID(String userID) {
            mUserID = userID;
            return this;
        }

        public Builder setUseSurfaceView(boolean useSurfaceView) {
            mUseSurfaceView = useSurfaceView;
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

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(this);
        }
    }
}
