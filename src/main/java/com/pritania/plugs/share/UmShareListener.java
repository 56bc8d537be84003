/*
 * Base share listener handed to the Umeng share SDK: start and success do nothing here, while
 * error and cancel each show a short toast, skipped when no context was given.
 */
package com.pritania.plugs.share;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share outcome for UmSharePlug. Subclasses override onResult for the reward; a failed share is
 * told to the user.
 */
public class UmShareListener implements UMShareListener {
    protected final Context context;

    public UmShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // With a null context no toast is shown and the failure has no other effect here.
        if (context != null) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (context != null) {
            Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
        }
    }
}
