package com.pritania.entity;

import java.util.List;

/**
 * The user's exchange orders (user_exchange/getNewExchangeList).
 */
public class MyExchangeBean {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One order. status runs 1 to 6: 1-3 are still in the ranking (3 = not won, hasDrawCount when
     * draws are left), 4 awaiting confirmation, 5 delivering, 6 done. pid is boxed as it arrives.
     */
    public static class ListDTO {
        private int id;
        private Integer pid;
        private String name;
        private int type;
        private int status;
        private String img;
        private String num;
        private boolean canTake;
        private boolean hasDrawCount;

        public int getId() {
            return id;
        }

        public Integer getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getImg() {
            return img;
        }

        public String getNum() {
            return num;
        }

        public boolean isCanTake() {
            return canTake;
        }

        public boolean isHasDrawCount() {
            return hasDrawCount;
        }
    }
}
