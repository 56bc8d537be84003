package com.pritania.entity;

import java.util.List;

/**
 * Helps received in the current period (user_exchange/helpList).
 */
public class RankHelpListData {
    private List<RankHelpListInfo> list;

    public List<RankHelpListInfo> getList() {
        return list;
    }
}
