package com.pritania.entity;

import java.util.List;

/**
 * The user's free exchange codes (app/getCardList).
 */
public class FreeCodeListData {
    private List<FreeCodeBean> list;

    public List<FreeCodeBean> getList() {
        return list;
    }
}
