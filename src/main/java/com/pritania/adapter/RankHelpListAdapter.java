/*
 * Binds each helper record to an item_rank_help_list row. The avatar is loaded from its image URL
 * with rounded corners, and the name and time are shown as received.
 */
package com.pritania.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * 助力记录: one row per friend who helped, with avatar, name and time.
 */
public class RankHelpListAdapter extends BaseQuickAdapter<RankHelpListInfo, BaseViewHolder> {
    public RankHelpListAdapter(List<RankHelpListInfo> data) {
        super(R.layout.item_rank_help_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RankHelpListInfo info) {
        ImageView avatar = baseViewHolder.getView(R.id.irhl_avatar);
        // Every avatar gets the same fixed corner value of 20.
        ImageUtils.loadCornersImage(avatar, info.getImg(), 20);
        baseViewHolder.setText(R.id.irhl_name, info.getName());
        baseViewHolder.setText(R.id.irhl_time, info.getCreateTime());
    }
}
