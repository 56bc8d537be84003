// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: events of a native express (template) ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    /** Width and height of the rendered express view, in dp. */
    void onRenderSuccess(float width, float height);
}
