package com.pritania.plugs.share;

import android.app.Activity;
import android.content.Intent;

import com.pritania.config.ConfigManager;
import com.pritania.plugs.meta.MetaDataPlug;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares the app to WeChat through the Umeng share SDK: the channel's share picture with the app
 * name.
 */
public class UmSharePlug {

    private volatile static UmSharePlug instance;

    public static UmSharePlug getInstance() {
        if (instance == null) {
            synchronized (UmSharePlug.class) {
                if (instance == null) {
                    instance = new UmSharePlug();
                }
            }
        }
        return instance;
    }

    public void share(Activity activity, UmShareListener listener) {
        new ShareAction(activity)
                .withText(MetaDataPlug.getAppName(activity))
                .withMedia(new UMImage(activity, ConfigManager.getInstance().getSHARE_PIC_RES_ID()))
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(listener)
                .share();
    }

    /**
     * Hands the platform app's answer to the SDK. Activities that start a share call this from
     * their onActivityResult.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
