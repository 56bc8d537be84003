/*
 * Binds backpack entries to a title and an image. In titles, 点券 is replaced with 福券, and an empty
 * name shows as empty text. Type 1 items show the ticket resource when pid is 1 and a trimmed URL
 * image otherwise. Every other type shows a fixed flag image.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.MyBackpackListData;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * 我的背包适配器
 */
public class MyBackpackAdapter extends BaseQuickAdapter<MyBackpackListData.Info, BaseViewHolder> {
    public MyBackpackAdapter(List<MyBackpackListData.Info> datas) {
        super(R.layout.item_my_backpack, datas);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MyBackpackListData.Info item) {
        ImageView imageView = holder.getView(R.id.imb_image);
        TextView textView = holder.getView(R.id.imb_title);

        textView.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName().replace("点券", "福券"));
        if(item.getType() == 1){
            if (item.getPid() == 1) {
                imageView.setImageResource(R.mipmap.ic_ticket);
            }else{
                // When img is empty no load happens, and the view keeps its previous content.
                if (!TextUtils.isEmpty(item.getImg())){
                    ImageUtils.loadImgByUrl(imageView,item.getImg().trim());
                }
            }
        }else{
            imageView.setImageResource(R.mipmap.ic_rush_flag);
        }
    }
}
