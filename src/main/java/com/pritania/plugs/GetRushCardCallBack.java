package com.pritania.plugs;

import com.pritania.entity.RushCardBean;

/**
 * Result of the sprint-card request; the bean is null when the server sent none.
 */
public interface GetRushCardCallBack {
    void onRushCard(RushCardBean data);

    void onError();
}
