package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.PuzzleComposeBean;

import java.util.List;

/**
 * 拼图碎片九宫格: one cell per piece with its number and how many of it the user owns. Owned pieces
 * are shown lit, missing ones dimmed.
 */
public class PuzzleComposeAdapter extends BaseQuickAdapter<PuzzleComposeBean, BaseViewHolder> {

    public PuzzleComposeAdapter(List<PuzzleComposeBean> datas) {
        super(R.layout.item_puzzle_compose, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, PuzzleComposeBean item) {
        int count = item.getCount() == null ? 0 : item.getCount();
        holder.setText(R.id.ipc_index, item.getIndex());
        holder.setText(R.id.ipc_count, count > 0 ? "x" + count : "未获得");
        holder.itemView.setAlpha(count > 0 ? 1f : 0.4f);
    }
}
