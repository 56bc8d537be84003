package com.pritania.entity;

/**
 * Draws left for one product (user_exchange/getUserDrawCount).
 */
public class DrawCountBean {
    private int count;

    public int getCount() {
        return count;
    }
}
