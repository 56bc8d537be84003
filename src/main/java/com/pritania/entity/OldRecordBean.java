package com.pritania.entity;

/**
 * Whether the user has records in the old exchange centre (user_exchange/hasOldRecord).
 */
public class OldRecordBean {
    private boolean hasOldRecord;

    public boolean getHasOldRecord() {
        return hasOldRecord;
    }
}
