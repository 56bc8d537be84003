package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.entity.ReceiveOrderDetailData;
import com.pritania.entity.UpdateQueueStatusData;
import com.pritania.entity.UserAddressBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.DefaultAddressCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;

/**
 * 订单信息 of a won prize (queue id): the prize, the default delivery address, and confirming the
 * order, which tells the exchange list to reload.
 */
public class DrawOrderInfoActivity extends BaseActivity {

    private static final String KEY_ID = "id";
    /** Address book page; the user adds or changes the default address there. */
    private static final String ADDRESS_URL = "http://www.mine-service.example/static/html/address/index.html#/?token=";

    private int mId;
    private UserAddressBean mAddress;

    private ImageView ivGoods;
    private TextView tvGoodsName;
    private TextView tvGoodsSession;
    private TextView tvAddressUser;
    private TextView tvAddressDetail;

    public static void launch(Context context, int queueId) {
        Intent intent = new Intent(context, DrawOrderInfoActivity.class);
        intent.putExtra(KEY_ID, queueId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_draw_order_info;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("订单信息");
        ivGoods = findViewById(R.id.iv_goods_image);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsSession = findViewById(R.id.tv_goods_session);
        tvAddressUser = findViewById(R.id.tv_address_user);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm_order).setOnClickListener(this);

        mId = getIntent().getIntExtra(KEY_ID, -1);
        if (mId < 0) {
            ToastUtil.show("没找到订单信息，请重新尝试哦~");
            finish();
            return;
        }
        getOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so an address added on the address page shows at once.
        if (mId >= 0) {
            getDefaultAddress();
        }
    }

    private void getOrderDetail() {
        RankingModel.getInstance().getReceivingOrder(this, mId, new Callable<ReceiveOrderDetailData>() {
            @Override
            public void call(ReceiveOrderDetailData data) {
                tvGoodsName.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName().replace("点券", "福券"));
                tvGoodsSession.setText("场次:" + (TextUtils.isEmpty(data.getNum()) ? "" : data.getNum()));
                if (data.getPid() == 1) {
                    ivGoods.setImageResource(R.mipmap.ic_ticket);
                } else if (!TextUtils.isEmpty(data.getImg())) {
                    ImageUtils.loadCornersImage(ivGoods, data.getImg().trim(), 8);
                }
            }
        });
    }

    private void getDefaultAddress() {
        RankingModel.getInstance().getUserDefaultAddress(this, new DefaultAddressCallBack() {
            @Override
            public void onCallBack(UserAddressBean data) {
                mAddress = data;
                tvAddressUser.setText(data.getName() + "  " + data.getTelephone());
                tvAddressDetail.setText(data.getAddress());
            }

            @Override
            public void onError() {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_address:
                H5Activity.launch(this, ADDRESS_URL + SpToken.getToken());
                break;
            case R.id.tv_confirm_order:
                if (mAddress == null) {
                    ToastUtil.show("请先添加收货地址");
                    H5Activity.launch(this, ADDRESS_URL + SpToken.getToken());
                    return;
                }
                confirmOrder();
                break;
        }
    }

    private void confirmOrder() {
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
