package com.pritania.entity;

/**
 * Whether an old tower record exists (user_exchange/hasOldTowerRecord).
 */
public class HasOldTowerRecordBean {
    private boolean hasOldTowerRecord;

    public boolean isHasOldTowerRecord() {
        return hasOldTowerRecord;
    }
}
