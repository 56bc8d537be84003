/*
 * Bridges the Umeng share SDK's profile request to the app's own listener. login maps the app's
 * platform enum to the SDK media, asks for the profile, and forwards the SDK's complete, error or
 * cancel to the matching listener method. The bound activity must route its onActivityResult
 * through this manager so the SDK receives the platform app's reply and can fire those callbacks.
 */
package com.pritania.plugs.login;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * QQ and WeChat sign-in through the Umeng share SDK. The platform's profile is turned into a
 * ThreePlatformUserInfoEntity.
 */
public class UmThreePlatformAuthManager {
    /**
     * The activity the SDK runs the sign-in from; onActivityResult uses it too.
     */
    private final Activity activity;

    public UmThreePlatformAuthManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Signs in on QQ or WeChat. Tourist has no platform and ends in onAuthError.
     */
    public void login(LoginPlatform platform, ThreePlatformAuthListener listener) {
        SHARE_MEDIA media = toShareMedia(platform);
        // Tourist or a null platform has no SDK media, so the listener fails at once without
        // touching the SDK.
        if (media == null) {
            listener.onAuthError();
            return;
        }
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> data) {
                // The profile map's uid, name and iconurl keys become id, nickname and avatar; the
                // requested platform is recorded, not the SDK's media.
                listener.onAuthComplete(new ThreePlatformUserInfoEntity(
                        data.get("uid"), data.get("name"), data.get("iconurl"), platform));
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable t) {
                listener.onAuthError();
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
                listener.onAuthCancel();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the WeChat authorization held by the SDK, using the activity passed in rather than
     * the bound one.
     */
    public void deleteWechatOauth(Activity activity) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
    }

    public void deleteQQOauth(Activity activity) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, null);
    }

    private static SHARE_MEDIA toShareMedia(LoginPlatform platform) {
        if (platform == LoginPlatform.QQ) {
            return SHARE_MEDIA.QQ;
        } else if (platform == LoginPlatform.Wechat) {
            return SHARE_MEDIA.WEIXIN;
        }
        return null;
    }
}
