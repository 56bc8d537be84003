/*
 * Shows one won prize's order, looked up by the queue id passed at launch, and lets the user
 * confirm shipment to the default address that AddressOrderActivity loads. initLayout binds the
 * address-page views and the prize views, reads the id and fetches the order detail. The inherited
 * confirm button calls confirm only when an address is present. A successful confirm shows a
 * toast, posts an EventBus event and closes the page; a null reply keeps it open.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;


import com.pritania.R;
import com.pritania.entity.ReceiveOrderDetailData;
import com.pritania.entity.UpdateQueueStatusData;
import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;

/**
 * 订单信息 of a won prize (queue id): the prize, the default delivery address, and confirming the
 * order, which tells the exchange list to reload.
 */
public class DrawOrderInfoActivity extends AddressOrderActivity {

    private static final String KEY_ID = "id";

    /**
     * Queue id from the intent; it is -1 when the extra is missing, and the page then closes
     * before any request is made.
     */
    private int mId;

    private ImageView ivGoods;
    private TextView tvGoodsName;
    private TextView tvGoodsSession;

    public static void launch(Context context, int queueId) {
        Intent intent = new Intent(context, DrawOrderInfoActivity.class);
        intent.putExtra(KEY_ID, queueId);
        // NEW_TASK lets a context that is not an activity start this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_draw_order_info;
    }

    @Override
    protected void initLayout() {
        initAddressPage("订单信息");
        ivGoods = findViewById(R.id.iv_goods_image);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsSession = findViewById(R.id.tv_goods_session);

        // The -1 default makes a missing extra fail the check below, so getOrderDetail never runs
        // without an id.
        mId = getIntent().getIntExtra(KEY_ID, -1);
        if (mId < 0) {
            ToastUtil.show("没找到订单信息，请重新尝试哦~");
            finish();
            return;
        }
        getOrderDetail();
    }


    private void getOrderDetail() {
        RankingModel.getInstance().getReceivingOrder(this, mId, new Callable<ReceiveOrderDetailData>() {
            @Override
            public void call(ReceiveOrderDetailData data) {
                // 点券 in the name is shown as 福券, e.g. "100点券" becomes "100福券"; an empty or null
                // name shows as blank.
                tvGoodsName.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName().replace("点券", "福券"));
                tvGoodsSession.setText("场次:" + (TextUtils.isEmpty(data.getNum()) ? "" : data.getNum()));
                // pid 1 uses the bundled ticket icon. Other prizes load img, trimmed, with corner
                // radius 8, and a prize with no img leaves the image view unchanged.
                if (data.getPid() == 1) {
                    ivGoods.setImageResource(R.mipmap.ic_ticket);
                } else if (!TextUtils.isEmpty(data.getImg())) {
                    ImageUtils.loadCornersImage(ivGoods, data.getImg().trim(), 8);
                }
            }
        });
    }


    @Override
    protected void confirm() {
        RankingModel.getInstance().updateQueueStatus(this, mId, new Callable<UpdateQueueStatusData>() {
            @Override
            public void call(UpdateQueueStatusData data) {
                // The model also calls back on a failed reply, with whatever body came back.
                if (data == null) {
                    ToastUtil.show("确认失败，请稍后再试哦~");
                    return;
                }
                ToastUtil.show("订单已确认，我们将尽快为您发货");
                EventBusHelper.post(new EventBusObject.onDrawOrderInfoConfirmOrder());
                finish();
            }
        });
    }
}
