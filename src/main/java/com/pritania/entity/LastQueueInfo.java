package com.pritania.entity;

/**
 * The running queue of a product (user_exchange/getLastQueueInfo); num is its period label.
 */
public class LastQueueInfo {
    private String num;

    public String getNum() {
        return num;
    }
}
