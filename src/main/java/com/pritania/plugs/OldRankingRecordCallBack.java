package com.pritania.plugs;

import com.pritania.entity.OldRecordBean;

/**
 * Result of the old-record request.
 */
public interface OldRankingRecordCallBack {
    void onOldRankingRecord(OldRecordBean data);

    void onError();
}
