// Stand-in for the Umeng share/sign-in SDK (com.umeng.umsdk share), which no registry here serves.
// An image to share, given as a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
