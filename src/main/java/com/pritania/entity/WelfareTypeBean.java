/*
 * Wraps the category list. getList returns the stored list itself, null if absent.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Welfare categories (app/getIntegralCacheType).
 */
public class WelfareTypeBean {
    private List<Type> list;

    public List<Type> getList() {
        return list;
    }
}
