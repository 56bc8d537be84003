package com.pritania.entity;

/**
 * The last draw the user can still take part in (user_exchange/getLastDrawInfo).
 */
public class LastDrawInfo {
    private String img;
    private int pid;
    private int queueId;
    private int type;

    public String getImg() {
        return img;
    }

    public int getPid() {
        return pid;
    }

    public int getQueueId() {
        return queueId;
    }

    public int getType() {
        return type;
    }
}
