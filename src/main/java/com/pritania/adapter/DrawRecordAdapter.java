/*
 * Binds each draw record to an item_draw_record row, showing its name and creation time exactly as
 * the record supplies them, with no date formatting.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.FragmentRecordData;

import java.util.List;

/**
 * 抽奖记录: one row per draw, what was drawn and when.
 */
public class DrawRecordAdapter extends BaseQuickAdapter<FragmentRecordData.RecordInfo, BaseViewHolder> {
    public DrawRecordAdapter(List<FragmentRecordData.RecordInfo> data) {
        super(R.layout.item_draw_record, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FragmentRecordData.RecordInfo recordInfo) {
        baseViewHolder.setText(R.id.idr_name, recordInfo.getName());
        baseViewHolder.setText(R.id.idr_time, recordInfo.getCreateTime());
    }
}
