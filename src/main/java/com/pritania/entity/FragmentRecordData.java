package com.pritania.entity;

import java.util.List;

/**
 * The user's fragment (碎片) draw records for one product (user_exchange/getFragmentRecord).
 */
public class FragmentRecordData {
    private List<RecordInfo> list;

    public List<RecordInfo> getList() {
        return list;
    }

    /**
     * One record: what was drawn, and when.
     */
    public static class RecordInfo {
        private String name;
        private String createTime;

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
