/*
 * Plain holder of the stored user's id, name, phone, avatar URL and login platform, set only
 * through the constructor and read through getters. SpUser saves it as JSON and treats an empty id
 * as logged out.
 */
package com.pritania.cache.user;

import com.pritania.plugs.login.LoginPlatform;

/**
 * The logged-in user as stored by SpUser. id is the login id (third-party id or device id).
 */
public class UserInfoEntity {
    private String id;
    private String name;
    private String telephone;
    private String iconUrl;
    /**
     * Can be null, as in the empty entity SpUser returns when nobody is logged in.
     */
    private LoginPlatform loginPlatform;

    public UserInfoEntity(String id, String name, String telephone, String iconUrl, LoginPlatform loginPlatform) {
        this.id = id;
        this.name = name;
        this.telephone = telephone;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }
}
