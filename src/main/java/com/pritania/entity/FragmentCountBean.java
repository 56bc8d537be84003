package com.pritania.entity;

import java.util.Map;

/**
 * Fragments (碎片) owned for one product: piece key to count. countDown is the time left before they
 * expire, 0 when they are valid for the current period only. queueId, type, name and img name the
 * queue they belong to.
 */
public class FragmentCountBean {
    private Map<String, Integer> fragments;
    private long countDown;
    private int queueId;
    private int type;
    private String name;
    private String img;

    public Map<String, Integer> getFragments() {
        return fragments;
    }

    public long getCountDown() {
        return countDown;
    }

    public int getQueueId() {
        return queueId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
