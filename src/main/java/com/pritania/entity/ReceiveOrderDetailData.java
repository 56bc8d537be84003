/*
 * Read-only holder of a pending order. It has no setters, so an absent JSON key leaves its field 0
 * or null.
 */
package com.pritania.entity;

/**
 * An order waiting to be received (user_exchange/getReceivingOrder).
 */
public class ReceiveOrderDetailData {
    private int id;
    /**
     * pid is a primitive here, so a missing value reads 0, not null.
     */
    private int pid;
    private String name;
    private String img;
    private String num;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getNum() {
        return num;
    }
}
