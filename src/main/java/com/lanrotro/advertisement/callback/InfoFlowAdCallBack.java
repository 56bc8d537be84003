package com.lanrotro.advertisement.callback;

import android.view.View;

/**
 * Info-flow (native) ad events; onRenderSuccess hands over the rendered ad view.
 */
public interface InfoFlowAdCallBack extends BaseAdCallBack {
    void onRenderSuccess(View view);
}
