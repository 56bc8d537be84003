package com.pritania.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.ImageUtils;

/**
 * 商品详情图片列表. Each item is a picture URL; the "silas" marker that ProductDetailActivity appends
 * last is shown as the end-of-details row instead of a picture.
 */
public class ProductDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /** Marker item appended by ProductDetailActivity.strToList. */
    private static final String END_MARK = "silas";

    public ProductDetailAdapter() {
        super(R.layout.item_product_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        ImageView picture = holder.getView(R.id.ipd_picture);
        if (END_MARK.equals(url)) {
            picture.setVisibility(View.GONE);
            holder.setGone(R.id.ipd_end_text, false);
        } else {
            picture.setVisibility(View.VISIBLE);
            holder.setGone(R.id.ipd_end_text, true);
            if (!TextUtils.isEmpty(url)) {
                ImageUtils.loadImgByUrl(picture, url.trim());
            }
        }
    }
}
