package com.pritania.entity;

/**
 * The user asking for help, as shown to the helper (user_exchange/getHelpInfo).
 */
public class HelpInfoBean {
    private String name;
    private String imgUrl;
    private int type;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }
}
