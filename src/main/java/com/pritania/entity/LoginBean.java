package com.pritania.entity;

/**
 * Body of app/appLogin: the account's name, phone, session token, activity and coin balance.
 */
public class LoginBean {
    private String name;
    private String telephone;
    private String token;
    private int activity;
    private double integral;

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getToken() {
        return token;
    }

    public int getActivity() {
        return activity;
    }

    public double getIntegral() {
        return integral;
    }
}
