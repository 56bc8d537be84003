package com.pritania.plugs.login;

/**
 * Outcome of a QQ or WeChat sign-in.
 */
public interface ThreePlatformAuthListener {
    void onAuthComplete(ThreePlatformUserInfoEntity userInfo);

    void onAuthError();

    void onAuthCancel();
}
