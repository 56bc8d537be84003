package com.pritania.model.bean;

import java.util.List;

/**
 * Card goods list. Data fields keep the server's names, so good_image stays snake_case.
 */
public class CardBean {
    private List<Data> list;

    public List<Data> getList() {
        return list;
    }

    public static class Data {
        private int id;
        private String name;
        private String good_image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGood_image() {
            return good_image;
        }
    }
}
