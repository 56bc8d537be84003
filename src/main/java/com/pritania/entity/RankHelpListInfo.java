package com.pritania.entity;

/**
 * One friend's help: the helper's name and avatar, and when it was given.
 */
public class RankHelpListInfo {
    private String name;
    private String img;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCreateTime() {
        return createTime;
    }
}
