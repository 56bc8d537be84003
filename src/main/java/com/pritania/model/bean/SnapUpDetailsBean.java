/*
 * Parsed snap-up reply with getters only: a list of Goods, each with an id, a title and its Item
 * rows.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * Snap-up (秒杀) details: one Goods per page, each holding its Item rows.
 */
public class SnapUpDetailsBean {
    /**
     * The order matters to readers that index it by page, as MiaoShaFragment does.
     */
    private List<Goods> list;

    public List<Goods> getList() {
        return list;
    }

    public static class Goods {
        private int id;
        private String title;
        private List<Item> list;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * May be null when the server sends no rows; MiaoShaFragment substitutes an empty list.
         */
        public List<Item> getList() {
            return list;
        }
    }

    /**
     * One snap-up row. img_url keeps the server's snake_case name.
     */
    public static class Item {
        private int id;
        private String name;
        private String img_url;
        private int drawCount;
        private int allDrawCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getDrawCount() {
            return drawCount;
        }

        public int getAllDrawCount() {
            return allDrawCount;
        }
    }
}
