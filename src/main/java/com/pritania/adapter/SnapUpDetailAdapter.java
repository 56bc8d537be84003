/*
 * Binds snap-up goods rows with an image, a title, participation counts and an action button. The
 * page value given at construction decides the button. On page 0 the image reflects whether the
 * user has already joined, and taps go to the registered listener with the row position. On any
 * other page it shows a disabled image and gets no click handler set.
 */
package com.pritania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pritania.R;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;

import java.util.List;

public class SnapUpDetailAdapter extends CommonAdapter<SnapUpDetailsBean.Item> {

    /**
     * These fields are overwritten on every bind, so they only hold the views of the row bound
     * most recently.
     */
    private ConstraintLayout rlItemSnapUp;
    private ImageView ivBtn;
    private TextView numPartIn;
    private OnItemButtonClickListener onItemButtonClickListener;
    /**
     * Fixed for the adapter's lifetime: 0 enables the button, and any other value shows it
     * disabled.
     */
    private int page;

    public SnapUpDetailAdapter(Context context, List<SnapUpDetailsBean.Item> dataList, int layoutId, int page) {
        super(context, dataList, layoutId);
        this.page = page;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, SnapUpDetailsBean.Item item) {
        rlItemSnapUp = (ConstraintLayout) holder.getView(R.id.rl_item_snap_up);
        ImageView ivImg = (ImageView) holder.getView(R.id.img);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_goods_title);
        numPartIn = (TextView) holder.getView(R.id.tv_num_part_in);
        TextView tvNumPartIn1 = (TextView) holder.getView(R.id.tv_num_part_in1);
        ivBtn = (ImageView) holder.getView(R.id.iv_btn);

        if (page == 0) {
            // A draw count above zero switches to the more-tickets image; for example, 2 draws
            // shows bg_put_more_ticket.
            if (item.getDrawCount() > 0) {
                ivBtn.setImageResource(R.mipmap.bg_put_more_ticket);
            } else {
                ivBtn.setImageResource(R.mipmap.bg_put_ticket);
            }
            ivBtn.setOnClickListener(view -> {
                // Quick repeat taps on this button id are dropped before they reach the listener.
                if (FastClickUtil.isFastClick(R.id.iv_btn)) {
                    return;
                }
                onItemButtonClickListener.click(holder.getItemPosition());
            });
        } else {
            ivBtn.setImageResource(R.mipmap.bg_put_ticket_unenable);
        }

        tvNumPartIn1.setText("共" + item.getAllDrawCount() + "人次参与");
        // The user's own draw count is colored through an HTML font tag inside the fixed text.
        numPartIn.setText(Html.fromHtml("参与:<font color=\"#3CB262\">" + item.getDrawCount() + "</font>次"));

        ImageUtils.loadImgByUrl(ivImg, item.getImg_url());
        tvTitle.setText(item.getName());
    }

    public interface OnItemButtonClickListener {
        void click(int position);
    }
}
