// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: the user facts that pick a traffic segment.
package com.bytedance.msdk.api.v2;

import java.util.HashMap;
import java.util.Map;

public class GMConfigUserInfoForSegment {
    private String mUserId;
    private String mChannel;
    private String mSubChannel;
    private Map<String, String> mCustomInfos = new HashMap<>();

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setSubChannel(String subChannel) {
        mSubChannel = subChannel;
    }

    public void setCustomInfos(Map<String, String> customInfos) {
        mCustomInfos = customInfos;
    }

}
