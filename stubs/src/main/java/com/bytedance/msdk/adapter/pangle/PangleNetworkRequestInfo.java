// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: the Pangle fallback request of a splash load.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    private final String mAppId;
    private final String mAdUnitId;

    public PangleNetworkRequestInfo(String appId, String adUnitId) {
        mAppId = appId;
        mAdUnitId = adUnitId;
    }

}
