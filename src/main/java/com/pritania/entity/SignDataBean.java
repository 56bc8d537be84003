package com.pritania.entity;

/**
 * Sign-in state (app/getNewSigns). sign is the number of days signed in the current 7-day cycle;
 * supSign may be absent (null) and then means no make-up is pending.
 */
public class SignDataBean {
    private int sign;
    private Boolean supSign;
    private boolean todaySign;
    private boolean sixHasExchange;

    public int getSign() {
        return sign;
    }

    public Boolean getSupSign() {
        return supSign;
    }

    public void setSupSign(Boolean supSign) {
        this.supSign = supSign;
    }

    public boolean getTodaySign() {
        return todaySign;
    }

    public boolean isSixHasExchange() {
        return sixHasExchange;
    }
}
