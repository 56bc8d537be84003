/*
 * Read-only pair of ints. With no setters, a missing key leaves either field at 0.
 */
package com.pritania.entity;

/**
 * Queue state after user_exchange/updateQueueStatus.
 */
public class UpdateQueueStatusData {
    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
