/*
 * Feeds a banner carousel from a list of drawable resource ids. Each page inflates
 * item_mine_banner and shows its id in a single ImageView. The banner library calls onCreateHolder
 * to build holders and onBindView for each page with that page's id.
 */
package com.pritania.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MineBannerAdapter extends BannerAdapter<Integer,MineBannerAdapter.MineBannerHolder> {
    /**
     * @param datas 数据源
     */
    public MineBannerAdapter(List<Integer> datas) {
        super(datas);
    }

    @Override
    public MineBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new MineBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_banner, parent, false));
    }

    @Override
    public void onBindView(MineBannerHolder holder, Integer data, int position, int size) {
        // The Integer is used directly as a drawable resource id, so the list must hold drawable
        // ids.
        holder.imageView.setImageResource(data);
    }

    public class MineBannerHolder  extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public MineBannerHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imb_image);
        }
    }
}
