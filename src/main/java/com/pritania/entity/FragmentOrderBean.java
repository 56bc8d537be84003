/*
 * Read-only holder of one exchange order. It has getters only, so values are filled by reflection,
 * and missing keys leave the ints 0 and the strings null.
 */
package com.pritania.entity;

/**
 * Fragment exchange order (app/getFragmentOrder). type is the account kind: 1 QQ, 2 WeChat, 3 Alipay.
 */
public class FragmentOrderBean {
    private int id;
    private String num;
    private int pid;
    private String img;
    private String name;
    private String account;
    /**
     * Kept as a raw int. Nothing here limits it to 1, 2 or 3.
     */
    private int type;

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public int getPid() {
        return pid;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public int getType() {
        return type;
    }
}
