package com.pritania.entity;

/**
 * Fragments of the last exchange period (user_exchange/getLastExchangeFragment). countDown is
 * the time left before they expire, 0 when there is no limit to show.
 */
public class LastExchangeFragmentData {
    private long countDown;
    private int pid;

    public long getCountDown() {
        return countDown;
    }

    public int getPid() {
        return pid;
    }
}
