package com.pritania.entity;

import java.util.List;

/**
 * One page of welfare products (app/getNewIntegralActivities). The list is mutable.
 */
public class WelfareProductBean {
    private List<Product> list;

    public List<Product> getList() {
        return list;
    }
}
