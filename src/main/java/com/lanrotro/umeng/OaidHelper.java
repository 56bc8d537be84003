package com.lanrotro.umeng;

import android.content.Context;

public class OaidHelper {
    /**
     * The device's OAID (anonymous advertising id). Reading it needs the MSA
     * (Mobile Security Alliance) OAID service of the phone maker, which this build doesn't carry, so the
     * OAID is unknown and "" is returned; callers then leave it out.
     */
    public static String getOaid(Context context) {
        return "";
    }
}
