/*
 * Shows a list of card items, each with a title and a URL-loaded image, and lets the user pick one
 * by tapping it. The tapped item is stored in prod, and each tap triggers a full rebind. On every
 * bind, each row compares its own id with prod to choose the selected or normal background.
 * Callers read the current pick through getProd, which stays null until the first tap.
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
import com.pritania.model.bean.CardBean;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * 功能：卡牌
 */
public class CardAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CardBean.Data> dataList;

    /**
     * Currently picked item, shared by all rows. It is null until a row is tapped, and rows are
     * matched to it by id rather than by reference.
     */
    private CardBean.Data prod;

    public CardAdapter(Context context, List<CardBean.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_free_card_goods, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Returns early for a null or empty list or a position past the end, so the holder keeps
        // whatever it last showed.
        if (dataList == null || dataList.size() <= 0 || position >= dataList.size()) {
            return;
        }

        CardBean.Data data = dataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(data.getName());
        ImageUtils.loadImgByUrl(viewHolder.iv,data.getGood_image());
        // A tap stores this row's item and rebinds every row, so the earlier selection is
        // repainted as normal. For example, tapping row 2 after row 0 rebinds both, with prod now
        // holding row 2's item.
        viewHolder.layout.setOnClickListener(view -> {
            prod = data;
            notifyDataSetChanged();
        });

        // Selection is decided on each bind, so a recycled holder never keeps a stale highlight.
        if (prod != null && prod.getId() == data.getId()) {
            viewHolder.layout.setBackgroundResource(R.mipmap.bg_collect_item_p);
            viewHolder.tvTitle.setBackgroundResource(R.mipmap.bg_collect_item_p_shadow);
        } else {
            viewHolder.layout.setBackgroundResource(R.mipmap.bg_collect_item_n);
            viewHolder.tvTitle.setBackgroundResource(R.mipmap.bg_collect_item_n_shadow);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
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

    public CardBean.Data getProd() {
        return this.prod;
    }
}
