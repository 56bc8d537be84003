/*
 * Holds a signed-in user as the Umeng sign-in manager built it from the platform profile; fields
 * are set only in the constructor and read through getters.
 */
package com.pritania.plugs.login;

/**
 * The user a sign-in platform reported: platform user id, nickname and avatar address.
 */
public class ThreePlatformUserInfoEntity {
    private String id;
    private String name;
    private String iconUrl;
    private LoginPlatform loginPlatform;

    /**
     * Values are stored as given, so any of them may be null when the platform omitted that key.
     */
    public ThreePlatformUserInfoEntity(String id, String name, String iconUrl, LoginPlatform loginPlatform) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }
}
