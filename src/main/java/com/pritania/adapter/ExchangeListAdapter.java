/*
 * Binds one row of the exchange history: goods name, session number, a status icon with an arrow,
 * a red dot and a goods image. getStatus picks the icon pair and whether the dot shows. A status
 * outside 1 to 6 matches no case, so a recycled holder keeps its previous icons and dot. The goods
 * image is a bundled ticket resource when pid is 1 and is loaded from the img string otherwise.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.MyExchangeBean;
import com.pritania.util.ImageUtils;

/**
 * 兑换 展示
 */
public class ExchangeListAdapter extends BaseQuickAdapter<MyExchangeBean.ListDTO, BaseViewHolder> {
    public ExchangeListAdapter() {
        super(R.layout.item_exchange_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyExchangeBean.ListDTO listDTO) {
        baseViewHolder.setText(R.id.tv_goods_name, listDTO.getName());

        ImageView ivGoodsStatus = baseViewHolder.getView(R.id.iv_goods_status);
        ImageView ivGoodsStatusArrow = baseViewHolder.getView(R.id.iv_goods_status_arrow);
        TextView tvGoodSession = baseViewHolder.getView(R.id.tv_good_session);
        TextView redPoint = baseViewHolder.getView(R.id.tv_exchange_list_red_point);

        // Each case sets both icons and the dot, so a reused holder carries nothing over from a
        // row with a different status.
        switch (listDTO.getStatus()) {
            case 1:
                // In status 1 the dot follows isCanTake, while the icons are the same either way.
                if (listDTO.isCanTake()) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }
                ivGoodsStatus.setBackgroundResource(R.mipmap.list_doing);
                ivGoodsStatusArrow.setBackgroundResource(R.mipmap.next_key);
                break;
            case 2: //待开奖
                redPoint.setVisibility(View.GONE);
                ivGoodsStatus.setBackgroundResource(R.mipmap.ic_goods_status_result);
                ivGoodsStatusArrow.setBackgroundResource(R.mipmap.right_arrow_black);
                break;
            case 3: //未中奖
                // Status 3 splits on isHasDrawCount. With draws left it shows the dot, the
                // unlottery icon and the next_key arrow; otherwise it shows the end icon and a
                // gray arrow with no dot.
                if (listDTO.isHasDrawCount()) {
                    redPoint.setVisibility(View.VISIBLE);
                    ivGoodsStatus.setBackgroundResource(R.mipmap.list_unlottery);
                    ivGoodsStatusArrow.setBackgroundResource(R.mipmap.next_key);
                } else {
                    ivGoodsStatus.setBackgroundResource(R.mipmap.ic_goods_status_end);
                    ivGoodsStatusArrow.setBackgroundResource(R.mipmap.right_arrow_gray);
                    redPoint.setVisibility(View.GONE);
                }

                break;
            case 4: //待确认
                redPoint.setVisibility(View.VISIBLE);
                ivGoodsStatus.setBackgroundResource(R.mipmap.list_confirm);
                ivGoodsStatusArrow.setBackgroundResource(R.mipmap.next_key);
                break;
            case 5: //配送中
                redPoint.setVisibility(View.VISIBLE);
                ivGoodsStatus.setBackgroundResource(R.mipmap.list_delivering);
                ivGoodsStatusArrow.setBackgroundResource(R.mipmap.next_key);
                break;
            case 6: //已完成
                redPoint.setVisibility(View.GONE);
                ivGoodsStatus.setBackgroundResource(R.mipmap.list_finish);
                ivGoodsStatusArrow.setBackgroundResource(R.mipmap.right_arrow_black);
                break;
        }
        // The session label is the fixed prefix followed by getNum, so a num of 12 gives 场次:12.
        tvGoodSession.setText("场次:" + listDTO.getNum());

        //商品图标
        ImageView ivGoodsContent = baseViewHolder.getView(R.id.iv_goods_content);

        if (listDTO.getPid() == 1) {
            ivGoodsContent.setImageResource(R.mipmap.ic_ticket);
        } else {
            // Surrounding whitespace is trimmed from the image string before loading.
            ImageUtils.loadImg(ivGoodsContent, listDTO.getImg().trim());
        }
    }
}
