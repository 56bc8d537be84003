/*
 * Wraps the list of backpack entries returned by a list request, with each Info entry carrying an
 * image, a name, pid, type and two counts. Info has getters only, so its fields are filled by
 * means other than these methods. The list stays null until it is set.
 */
package com.pritania.entity;

import java.util.List;

/**
 * 我的背包 数据-列表返回
 */
public class MyBackpackListData{
    private List<Info> list;

    public List<Info> getList() {
        return list;
    }

    public void setList(List<Info> list) {
        this.list = list;
    }

    public static class Info{
        private String img;
        private int count;
        private String name;
        private int pid; //ID
        private int allCount;
        private int type;

        public String getImg() {
            return img;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }

        public int getAllCount() {
            return allCount;
        }

        public int getType() {
            return type;
        }
    }
}
