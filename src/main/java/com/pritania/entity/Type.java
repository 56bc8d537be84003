package com.pritania.entity;

/**
 * One welfare category (tab) of app/getIntegralCacheType.
 */
public class Type {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
