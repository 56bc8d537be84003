package com.pritania.plugs;

import com.pritania.entity.RankingResultBean;

/**
 * Result of the period-reward requests.
 */
public interface RankingResultCallBack {
    void onCallBack(RankingResultBean data);

    void onError();
}
