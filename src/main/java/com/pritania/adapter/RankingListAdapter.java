/*
 * Binds ranking rows showing rank number, name, count and a circular avatar. A row whose name is
 * exactly 我 is treated as the user's own row and gets a highlighted background with white text.
 * All other rows get no background and dark text. The online flag uses the same test: on the
 * user's own row it follows the status field set through setStatus, and on other rows it follows
 * isOnline.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.R;
import com.pritania.entity.NewRankingBean;
import com.pritania.util.ImageUtils;

public class RankingListAdapter extends BaseQuickAdapter<NewRankingBean.Item, BaseViewHolder> {

    /**
     * Set by the caller before binding. Only the values 2 and 3 change behavior, by hiding the own
     * row's online flag. Changing it does not rebind rows that are already shown.
     */
    private int status;

    public RankingListAdapter() {
        super(R.layout.item_rank_list);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewRankingBean.Item item) {
        baseViewHolder.setText(R.id.tv_user_rank_num, "" + item.getPosition());
        baseViewHolder.setText(R.id.tv_user_rank_name, item.getName());
        baseViewHolder.setText(R.id.tv_user_rank_count, String.valueOf(item.getCount()));
        ImageUtils.loadCircleImg(baseViewHolder.getView(R.id.iv_user_rank_icon), item.getImg());

        View bgView = baseViewHolder.getView(R.id.irud_bg_view);
        // Background and all three text colors are set in both branches, so a recycled holder
        // loses any earlier highlight.
        if (!TextUtils.isEmpty(item.getName()) && item.getName().equals("我")) {
            bgView.setBackgroundResource(R.drawable.bg_rank_list_new);
            baseViewHolder.setTextColor(R.id.tv_user_rank_num, getContext().getResources().getColor(R.color.white));
            baseViewHolder.setTextColor(R.id.tv_user_rank_name, getContext().getResources().getColor(R.color.white));
            baseViewHolder.setTextColor(R.id.tv_user_rank_count, getContext().getResources().getColor(R.color.white));
        } else {
            // Resource 0 clears the background.
            bgView.setBackgroundResource(0);
            baseViewHolder.setTextColor(R.id.tv_user_rank_num, getContext().getResources().getColor(R.color.black));
            baseViewHolder.setTextColor(R.id.tv_user_rank_name, getContext().getResources().getColor(R.color.color_20));
            baseViewHolder.setTextColor(R.id.tv_user_rank_count, getContext().getResources().getColor(R.color.black));
        }

        View onlineFlagView = baseViewHolder.getView(R.id.irud_online_flag);
        if ("我".equals(item.getName())) {//自己排名
            if (status == 3 || status == 2) {
                baseViewHolder.setGone(R.id.irud_online_flag, true);
            } else {
                // On the own row the flag becomes a white pill with 5dp horizontal and 1dp
                // vertical padding. The other-user branch resets background and padding to zero
                // because holders are reused across both kinds of row.
                baseViewHolder.setGone(R.id.irud_online_flag, false);
                onlineFlagView.setBackgroundResource(R.drawable.bg_white_32r);
                int padding_v = DpAndPx.dp2px(1.0F);
                int padding_h = DpAndPx.dp2px(5.0F);
                onlineFlagView.setPadding(padding_h, padding_v, padding_h, padding_v);
            }
        } else {
            if (item.isOnline()) {//在线
                baseViewHolder.setGone(R.id.irud_online_flag, false);
                onlineFlagView.setBackgroundResource(0);
                onlineFlagView.setPadding(0, 0, 0, 0);
            } else {//离线
                baseViewHolder.setGone(R.id.irud_online_flag, true);
            }
        }
    }
}
