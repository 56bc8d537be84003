package com.pritania.plugs.login;

/**
 * Where a user signed in from.
 */
public enum LoginPlatform {
    QQ,
    Wechat,
    Tourist
}
