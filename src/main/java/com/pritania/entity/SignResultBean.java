package com.pritania.entity;

import java.util.List;

/**
 * Rewards of a sign-in or make-up (app/newSign, app/supNewSign). fragments may be null; the coin
 * field is named getIntegral in the JSON.
 */
public class SignResultBean {
    private List<FragmentsBean> fragments;
    private int getIntegral;
    private int activity;
    private int drawCount;
    private boolean sixHasExchange;

    public List<FragmentsBean> getFragments() {
        return fragments;
    }

    public void setFragments(List<FragmentsBean> fragments) {
        this.fragments = fragments;
    }

    public int getGetIntegral() {
        return getIntegral;
    }

    public int getActivity() {
        return activity;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public boolean isSixHasExchange() {
        return sixHasExchange;
    }

    /**
     * One reward cell: its name and count as text.
     */
    public static class FragmentsBean {
        private String name;
        private String count;

        public FragmentsBean(String name, String count) {
            this.name = name;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }
}
