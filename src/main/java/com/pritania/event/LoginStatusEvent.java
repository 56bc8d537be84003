package com.pritania.event;

/**
 * Posted when the login state changed; login is true after a successful login.
 */
public class LoginStatusEvent {
    private final boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
