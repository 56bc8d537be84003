// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: which network served a shown ad, at what price.
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {
    private final int mAdNetworkPlatformId;
    private final String mAdNetworkRitId;
    private final String mPreEcpm;

    public GMAdEcpmInfo(int adNetworkPlatformId, String adNetworkRitId, String preEcpm) {
        mAdNetworkPlatformId = adNetworkPlatformId;
        mAdNetworkRitId = adNetworkRitId;
        mPreEcpm = preEcpm;
    }

    public int getAdNetworkPlatformId() {
        return mAdNetworkPlatformId;
    }

    public String getAdNetworkRitId() {
        return mAdNetworkRitId;
    }

    public String getPreEcpm() {
        return mPreEcpm;
    }
}
