package com.pritania.model.bean;

import java.util.Date;

/**
 * Member card kept as JSON by UserInfo.setCard. modifyDate is stamped on every save and compared
 * with the clock when the card is read back.
 */
public class UserCard {
    private int count;
    private Date expireDate;
    private long modifyDate;

    public int getCount() {
        return count;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }
}
