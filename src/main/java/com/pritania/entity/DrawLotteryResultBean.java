/*
 * Carries a draw result as plain fields behind accessors; fragments holds integer values and may
 * be null. fragmentTimeOut has a getter only, so it can only be filled by means other than these
 * methods.
 */
package com.pritania.entity;

import java.util.List;

public class DrawLotteryResultBean {
    private boolean exchange;
    private boolean hasSpringCard;
    private List<Integer> fragments;
    private boolean fragmentTimeOut;

    public boolean getExchange() {
        return exchange;
    }

    public void setExchange(boolean exchange) {
        this.exchange = exchange;
    }

    public boolean getHasSpringCard() {
        return hasSpringCard;
    }

    public void setHasSpringCard(boolean hasSpringCard) {
        this.hasSpringCard = hasSpringCard;
    }

    public List<Integer> getFragments() {
        return fragments;
    }

    public void setFragments(List<Integer> fragments) {
        this.fragments = fragments;
    }

    public boolean isFragmentTimeOut() {
        return fragmentTimeOut;
    }
}
