/*
 * Renders each free-code entry in exactly one of three panels: a claim panel, a code display, or
 * an expired panel. hasExchange takes priority, and when it is true the expired panel shows
 * whatever show says. Otherwise show chooses between the claim panel and the code display. Every
 * branch sets the visibility of all three panels, so recycled holders switch cleanly between
 * states.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.FreeCodeBean;

public class ExchangeCodeGetAdapter extends BaseQuickAdapter<FreeCodeBean, BaseViewHolder> {
    /**
     * Uses one item layout and starts with no data list.
     */
    public ExchangeCodeGetAdapter() {
        super(R.layout.item_exchange_free_code_get);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FreeCodeBean freeCodeBean) {
        LinearLayout exchangeFreeCodeGet = baseViewHolder.getView(R.id.exchange_free_code_get);//领取
        LinearLayout exchangeFreeCodeShow = baseViewHolder.getView(R.id.exchange_free_code_show);    //兑换码展示
        LinearLayout exchangeFreeCodeError = baseViewHolder.getView(R.id.exchange_free_code_error);    //过期
        TextView tvFreeCode = baseViewHolder.getView(R.id.tv_exchange_free_code);    //免费码

        //初始化3种状态      隐藏和显示
        boolean hasExchange = freeCodeBean.isHasExchange();
        if (!hasExchange){
            boolean show = freeCodeBean.getShow();
            if (!show){ //如果为false  就显示题目 领取按钮
                //开始领取
                exchangeFreeCodeGet.setVisibility(View.VISIBLE);//题目可见
                exchangeFreeCodeShow.setVisibility(View.GONE);  //兑换码不可见
                exchangeFreeCodeError.setVisibility(View.GONE); //过期不可见
                //设置背景
                int position = baseViewHolder.getLayoutPosition();
                // The claim panel background depends on the row's layout position. Positions 0, 1
                // and 2 each get their own image, and every later position shares a fourth; for
                // example, position 7 uses item_exchange_free_4.
                switch (position) {
                    case 0:
                        exchangeFreeCodeGet.setBackgroundResource(R.mipmap.item_exchange_free_1);
                        break;
                    case 1:
                        exchangeFreeCodeGet.setBackgroundResource(R.mipmap.item_exchange_free_2);
                        break;
                    case 2:
                        exchangeFreeCodeGet.setBackgroundResource(R.mipmap.item_exchange_free_3);
                        break;
                    default:
                        exchangeFreeCodeGet.setBackgroundResource(R.mipmap.item_exchange_free_4);
                        break;
                }
            }else { //如果为true 显示code
                exchangeFreeCodeGet.setVisibility(View.GONE);
                exchangeFreeCodeShow.setVisibility(View.VISIBLE);
                exchangeFreeCodeError.setVisibility(View.GONE);

                // The code text is set only in this branch, so the hidden panels keep whatever
                // text a recycled holder last had.
                String cardNum = freeCodeBean.getCardNum();
                tvFreeCode.setText(cardNum);    //展示免费码
            }
        }else {
            exchangeFreeCodeGet.setVisibility(View.GONE);//题目不可见
            exchangeFreeCodeShow.setVisibility(View.GONE);  //兑换码不可见
            exchangeFreeCodeError.setVisibility(View.VISIBLE); //过期可见
        }
    }
}
