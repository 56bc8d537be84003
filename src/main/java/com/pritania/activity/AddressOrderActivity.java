package com.pritania.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.entity.UserAddressBean;
import com.pritania.model.RankingModel;
import com.pritania.plugs.DefaultAddressCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ToastUtil;

/**
 * An order page sent to the user's default delivery address: the titled toolbar, the address row
 * (which opens the address book) and the confirm button, which asks for an address first.
 */
public abstract class AddressOrderActivity extends BaseActivity {

    /** Address book page; the user adds or changes the default address there. */
    private static final String ADDRESS_URL = "https://www.mine-service.example/static/html/address/index.html#/?token=";

    private UserAddressBean mAddress;
    private TextView tvAddressUser;
    private TextView tvAddressDetail;

    /** Sends the order once an address is known. */
    protected abstract void confirm();

    protected void initAddressPage(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(title);
        tvAddressUser = findViewById(R.id.tv_address_user);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm_order).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so an address added on the address page shows at once.
        if (!isFinishing()) {
            getDefaultAddress();
        }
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
                confirm();
                break;
        }
    }
}
