// Stand-in for the Umeng share/sign-in SDK (com.umeng.umsdk share), which no registry here serves.
// No platform app is on hand, so the stand-in plays the platforms' part: getPlatformInfo answers
// with the account given to setPlatformAccount for that platform, or fails when none was given.
// Answers come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The account the platform signs in with, as the SDK's profile keys ("uid", "name",
     * "iconurl"); null takes it away.
     */
    public synchronized void setPlatformAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, new HashMap<>(profile));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        final Map<String, String> profile;
        synchronized (this) {
            Map<String, String> given = accounts.get(platform);
            profile = given == null ? null : new HashMap<>(given);
        }
        listener.onStart(platform);
        mainHandler.post(() -> {
            if (profile != null) {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
            } else {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                        new IllegalStateException("no " + platform + " account signed in"));
            }
        });
    }

    /** Drops this app's authorisation on the platform; the platform's account stays. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        mainHandler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>()));
    }

    /** Results from the platform apps; the stand-in answers without them, so there is nothing to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
