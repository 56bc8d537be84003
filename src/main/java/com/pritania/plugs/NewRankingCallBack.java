package com.pritania.plugs;

import com.pritania.entity.NewRankingBean;

/**
 * Result of the ranking requests (view, jump, add jump, sprint card).
 */
public interface NewRankingCallBack {
    void onRankingInfo(NewRankingBean data);

    void onError();
}
