/*
 * Grid adapter for picking one welfare product. Each row shows a product's name and picture. A tap
 * records that product as the single selection and redraws every row, and the caller reads the
 * choice through getProd. The selection lives only in the adapter, so it starts empty and is lost
 * if the adapter is recreated.
 */
package com.pritania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * 功能：签到第7天福利选择，选中一个商品
 */
public class ChoiceWelfarePictureAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Product> dataList;

    /**
     * The last clicked product, null until the first click. getProd() returns it.
     */
    private Product prod;

    public ChoiceWelfarePictureAdapter(Context context, List<Product> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_welfare_picture, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Product product = dataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(product.getName());
        ImageUtils.loadImgByUrl(viewHolder.iv, product.getImg());
        // A click moves the selection, so every row is redrawn to clear the old highlight.
        viewHolder.layout.setOnClickListener(view -> {
            prod = product;
            notifyDataSetChanged();
        });
        // Compared by reference, so the highlight follows the exact object taken from dataList. If
        // the list is rebuilt with new objects, no row is highlighted, while getProd still returns
        // the earlier object.
        viewHolder.layout.setBackgroundResource(prod == product ? R.drawable.dialogs_choice_item_p : R.drawable.dialogs_choice_item_n);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private TextView tvTitle;
        private RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tvTitle = view.findViewById(R.id.tv_title);
            layout = view.findViewById(R.id.rl_root);
        }
    }

    /**
     * Null until the first tap, so callers must check it before use.
     */
    public Product getProd() {
        return this.prod;
    }
}
