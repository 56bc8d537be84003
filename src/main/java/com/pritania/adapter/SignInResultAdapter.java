/*
 * Binds sign-in reward rows by reading the reward name text. The exact name 60福券 shows a full
 * ticket background and hides the icon and the count. Any other name clears that background, shows
 * the icon and the count, and picks the icon by the first matching substring, checked in the order
 * 碎片, 金币, 抽奖券, with a star as the default.
 */
package com.pritania.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.SignResultBean;

/**
 * 签到 展示
 */
public class SignInResultAdapter extends BaseQuickAdapter<SignResultBean.FragmentsBean, BaseViewHolder> {
    public SignInResultAdapter() {
        super(R.layout.item_sign_in_result);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SignResultBean.FragmentsBean bean) {
        ImageView signInIcon = baseViewHolder.getView(R.id.iv_item_sign_in_icon);
        TextView signCount = baseViewHolder.getView(R.id.tv_item_sign_in_count);
        TextView signInName = baseViewHolder.getView(R.id.tv_item_sign_in_name);
        ImageView bgImage = baseViewHolder.getView(R.id.isir_bg_image);
        // Only an exact match takes this branch, so a name such as 120福券 goes to the general
        // branch.
        if (bean.getName().equals("60福券")){
            bgImage.setBackgroundResource(R.mipmap.ic_ticket);
            baseViewHolder.setVisible(R.id.iv_item_sign_in_icon,false);
            baseViewHolder.setVisible(R.id.tv_item_sign_in_count,false);
            signInName.setText(bean.getName());
        }else {
            bgImage.setBackgroundResource(0);
            baseViewHolder.setVisible(R.id.iv_item_sign_in_icon,true);
            baseViewHolder.setVisible(R.id.tv_item_sign_in_count,true);
            // Check order matters: a name containing both 碎片 and 金币 gets the 碎片 icon. Only this
            // branch replaces 点券 with 福券.
            if (bean.getName().contains("碎片")) {   //碎片
                signInIcon.setBackgroundResource(R.mipmap.ic_sign_in_red_packet);
                signInName.setText(bean.getName().replace("点券","福券"));
            } else if (bean.getName().contains("金币")) {//金币
                signInName.setText(bean.getName());
                signInIcon.setBackgroundResource(R.mipmap.item_gold);
            } else if (bean.getName().contains("抽奖券")) { //抽奖券
                signInName.setText(bean.getName());
                signInIcon.setBackgroundResource(R.mipmap.ic_sign_in_draw);
            } else {//其他
                signInName.setText(bean.getName());
                signInIcon.setBackgroundResource(R.mipmap.star_big);
            }
            // The count is turned into text by string concatenation, so 3 becomes "3".
            signCount.setText(bean.getCount()+"");
        }
    }
}
