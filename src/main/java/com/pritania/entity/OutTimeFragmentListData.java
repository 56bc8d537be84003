/*
 * Serializable wrapper for a list of fragment entries, so the whole list can be stored or passed
 * as one object. Serializing the wrapper also serializes every entry. The Info fields have getters
 * only, so they are filled by means other than these methods.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 返回过期(即将过期)抽奖碎片 列表 数据
 */
public class OutTimeFragmentListData implements Serializable {
    private List<Info> list;

    public List<Info> getList() {
        return list;
    }

    public void setList(List<Info> list) {
        this.list = list;
    }

    /**
     * Must stay Serializable; otherwise serializing a wrapper whose list holds entries fails with
     * NotSerializableException.
     */
    public static class Info implements Serializable{

        private String name;//抽奖碎片名字
        private String img;
        private int status;//碎片状态
        private int id;//碎片ID

        /**
         * outDate and createDate are kept as the strings received, with no parsing or validation
         * here.
         */
        private String outDate;
        private int userId;
        private int batchId;//批次
        private int fragmentType;//碎片类型
        private int pid;//抽奖碎片PositionID
        private String createDate;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getBatchId() {
            return batchId;
        }

        public int getFragmentType() {
            return fragmentType;
        }

        public int getPid() {
            return pid;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getOutDate() {
            return outDate;
        }

    }
}
