package com.pritania.entity;

/**
 * One puzzle piece on the compose screen: its number ("1".."9") and how many are owned.
 */
public class PuzzleComposeBean {
    private String index;
    private Integer count;

    public PuzzleComposeBean(String index, Integer count) {
        this.index = index;
        this.count = count;
    }

    public String getIndex() {
        return index;
    }

    public Integer getCount() {
        return count;
    }
}
