package com.lanrotro.umeng;

import android.content.Context;

public class OaidHelper {
    /**
     * The device's OAID (anonymous advertising id). Stand-in note: reading it needs the MSA
     * (Mobile Security Alliance) OAID service of the phone maker, which this host hasn't, so the
     * OAID is unknown and "" is returned; callers then leave it out.
     */
    public static String getOaid(Context context) {
        return "";
    }
}
