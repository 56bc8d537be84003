/*
 * Read-only holder for a ranking entry: top-level scalar fields, a list of Item rows and one
 * JumpInfo record. Everything is exposed through getters; the one setter is Item.setOnline, so
 * other values are filled by means other than these methods. num is kept as a String while the
 * other counts are ints.
 */
package com.pritania.entity;

import java.util.List;

public class NewRankingBean {

    private String img;
    private int addCount;
    private int type;
    private int status;
    private int takeCount;
    private int id ;
    private int countDown;
    /**
     * Null until filled; callers that iterate it need a null check.
     */
    private List<Item> list;
    private JumpInfo jumpInfo;
    private int limit;
    private String num;

    public String getImg() {
        return img;
    }

    public int getAddCount() {
        return addCount;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getTakeCount() {
        return takeCount;
    }

    public int getId() {
        return id;
    }

    public int getCountDown() {
        return countDown;
    }

    public List<Item> getList() {
        return list;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public int getLimit() {
        return limit;
    }

    public String getNum() {
        return num;
    }

    public static class Item{
        private int id;
        private int position;
        private String name;
        private String img;
        private int count;
        /**
         * The field is named Online while its accessors are isOnline and setOnline.
         */
        private boolean Online;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public int getPosition() {
            return position;
        }

        public String getImg() {
            return img;
        }

        public boolean isOnline() {
            return Online;
        }

        /**
         * The only mutator in the class, so Online is the one value that can be changed after the
         * object is filled.
         */
        public void setOnline(boolean online) {
            Online = online;
        }
    }

    /**
     * Repeats Item's id, name, img, count and position but has no online flag.
     */
    public static class JumpInfo{
        private int id;
        private String name;
        private String img;
        private int count;
        private int position;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public int getPosition() {
            return position;
        }

        public String getImg() {
            return img;
        }

    }

}
