package com.pritania.entity;

/**
 * Activity (活跃度) total returned by the app/*Activity endpoints.
 */
public class ActiveBean {
    private int activity;

    public int getActivity() {
        return activity;
    }
}
