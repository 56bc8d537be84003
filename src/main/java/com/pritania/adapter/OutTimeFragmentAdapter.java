/*
 * Binds entries of the out-of-play list: an image, a name, and either an expired label or an out
 * date. Status 3 shows the label and hides both time views. Any other status does the opposite and
 * fills in the date, which is empty when missing. In names, 点券 is replaced with 福券.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.OutTimeFragmentListData;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * 已出局适配器
 */
public class OutTimeFragmentAdapter extends BaseQuickAdapter<OutTimeFragmentListData.Info, BaseViewHolder> {
    public OutTimeFragmentAdapter(List<OutTimeFragmentListData.Info> datas) {
        super(R.layout.item_out_time_fragment, datas);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OutTimeFragmentListData.Info item) {
        ImageView iotfImage = holder.getView(R.id.iotf_image);
        TextView textView = holder.getView(R.id.iotf_title);
        TextView iotfTime = holder.getView(R.id.iotf_time);

        // pid 1 uses the bundled ticket image; otherwise the URL is loaded only when it is
        // present.
        if(item.getPid() == 1){
            iotfImage.setImageResource(R.mipmap.ic_ticket);
        }else{
            if (!TextUtils.isEmpty(item.getImg())){
                ImageUtils.loadImgByUrl(iotfImage,item.getImg());
            }
        }

        // Both branches set the visibility of all three views, so recycled holders switch cleanly
        // between the two layouts.
        if(item.getStatus() == 3){//过期
            holder.setVisible(R.id.iotf_status_text,true);
            holder.setGone(R.id.iotf_time_title,true);
            holder.setGone(R.id.iotf_time,true);
        }else{
            holder.setGone(R.id.iotf_status_text,true);
            holder.setVisible(R.id.iotf_time_title,true);
            holder.setVisible(R.id.iotf_time,true);
            iotfTime.setText(TextUtils.isEmpty(item.getOutDate()) ? "" : item.getOutDate());
        }
        textView.setText(!TextUtils.isEmpty(item.getName()) ? item.getName().replace("点券", "福券") : "");
    }
}
