/*
 * Binds Product entries into item_welfare rows of a load-more list, showing each product's image,
 * name and amount, and a button whose style depends on the current score. Button taps go to an
 * optional WelfareChildClickListener along with the row position. On the first row of tab 0, when
 * the adapter was built with from equal to 2, the home guide is shown until it has been marked
 * used.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.cache.guide.SpGuide;
import com.pritania.common.ScoreManager;
import com.pritania.entity.Product;
import com.pritania.listener.WelfareChildClickListener;
import com.pritania.util.ImageUtils;
import com.pritania.util.guide.home.HomeGuideUtil;

public class WelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {

    private FragmentActivity mActivity;
    /**
     * Origin code supplied by the caller; only the value 2 lets convert show the home guide.
     */
    private int from;
    private WelfareChildClickListener childClickListener;
    /**
     * Stays 0 until setTabPos is called, so by default it already passes the tab check for the
     * guide.
     */
    private int tabPos;

    public WelfareAdapter(FragmentActivity activity, int from, WelfareChildClickListener childClickListener) {
        super(R.layout.item_welfare);
        mActivity = activity;
        this.from = from;
        this.childClickListener = childClickListener;
    }

    /**
     * 设置所在标签页位置
     *
     * @param tabPos 标签页位置
     */
    public void setTabPos(int tabPos) {
        this.tabPos = tabPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        ImageView ivProduct = helper.getView(R.id.ivProduct);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView btnText = helper.getView(R.id.iw_btn_text);
        View btnView = helper.getView(R.id.iw_btn);
        // The listener is replaced on every bind. The position is looked up through
        // getItemPosition at tap time, so it stays correct after items move. With a null listener,
        // taps do nothing.
        helper.getView(R.id.iw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    childClickListener.onItemChildClick(WelfareAdapter.this, helper.getView(R.id.iw_btn), getItemPosition(item));
                }
            }
        });

        ImageUtils.loadImgByUrl(ivProduct, item.getImg());

        tvName.setText(item.getName());
        tvPrice.setText(String.valueOf(item.getAmount()));

        // 根据金币按钮的不同展示
        double score = ScoreManager.getInstance().getScore();
        // Example: a score of 80 and an amount of 100 take this branch and show the get style; a
        // score of 100 or more shows the exchange style instead.
        if (score < item.getAmount()) {
            btnView.setBackgroundResource(R.mipmap.bt_item_get);
            btnText.setText("获取");
        } else {
            btnText.setText("兑换");
            btnView.setBackgroundResource(R.mipmap.bt_item_exchange);
        }

        //首页新手导航一
        if (from == 2 && tabPos == 0 && getItemPosition(item) == 0  && !SpGuide.isHomeGuideUsed(mActivity)) {
            // Posting runs the guide after this bind has returned instead of in the middle of it.
            tvPrice.post(new Runnable() {
                @Override
                public void run() {
                    HomeGuideUtil.getInstance().showGuide1(mActivity, tvPrice, btnText);
                }
            });
        }
    }
}
