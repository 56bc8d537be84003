package com.pritania.entity;

/**
 * One free exchange code. hasExchange marks it expired; show tells whether the code itself is
 * already revealed (cardNum).
 */
public class FreeCodeBean {
    private int id;
    private boolean hasExchange;
    private boolean show;
    private String cardNum;

    public int getId() {
        return id;
    }

    public boolean isHasExchange() {
        return hasExchange;
    }

    public boolean getShow() {
        return show;
    }

    public String getCardNum() {
        return cardNum;
    }
}
