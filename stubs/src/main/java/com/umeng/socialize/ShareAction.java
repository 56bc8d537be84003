// Stand-in for the Umeng share/sign-in SDK (com.umeng.umsdk share), which no registry here serves.
// share() hands the content to the chosen platform; with no platform app on hand the stand-in
// accepts any share that has a platform and some content and reports success on the main thread,
// else an error.
package com.umeng.socialize;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMImage image;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final boolean hasContent = !TextUtils.isEmpty(text) || (image != null && image.getResId() != 0);
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        listener.onStart(target);
        UMShareAPI.get(activity).post(() -> {
            if (target == null) {
                listener.onError(null, new IllegalStateException("no platform to share to"));
            } else if (!hasContent) {
                listener.onError(target, new IllegalStateException("nothing to share"));
            } else {
                listener.onResult(target);
            }
        });
    }
}
