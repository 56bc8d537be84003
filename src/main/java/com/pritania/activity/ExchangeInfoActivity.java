/*
 * Takes a Product and a type at launch and shows the prize with either its coin price or a sign-in
 * label. On confirm it posts an exchange request for the default address chosen in
 * AddressOrderActivity, with a loading dialog shown while the request runs. Success stores the
 * returned score and posts a welfare-status event. For the sign-in reward it also marks the 7-day
 * reward as received. It then shows a done dialog that leads to the exchange record. Failure shows
 * the server message or a fallback toast and keeps the page open.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;


import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.cache.score.SpScore;
import com.pritania.common.SignInManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 兑换信息: confirms the exchange of a prize to the user's default delivery address. type 1 is a
 * prize bought with coins, type 3 the prize chosen as the 7-day sign-in reward.
 */
public class ExchangeInfoActivity extends AddressOrderActivity {

    private static final String KEY_TYPE = "type";
    private static final String KEY_PRODUCT = "product";

    /**
     * 1 or 3; read once in initLayout and then used for the price label, the request fields and
     * the sign-in follow-up.
     */
    private int type;
    /**
     * Read from a serializable extra; when it is null the page closes in initLayout, so the later
     * code runs only with a product.
     */
    private Product mProduct;


    public static void start(Context context, int type, Product product) {
        Intent intent = new Intent(context, ExchangeInfoActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PRODUCT, product);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_info;
    }

    @Override
    protected void initLayout() {
        initAddressPage("兑换信息");

        // A missing type extra defaults to 1, the coin purchase.
        type = getIntent().getIntExtra(KEY_TYPE, 1);
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        if (mProduct == null) {
            ToastUtil.show("没找到商品信息，请重新尝试哦~");
            finish();
            return;
        }
        ImageView ivGoods = findViewById(R.id.iv_goods_image);
        if (!TextUtils.isEmpty(mProduct.getImg())) {
            ImageUtils.loadCornersImage(ivGoods, mProduct.getImg().trim(), 8);
        }
        ((TextView) findViewById(R.id.tv_goods_name)).setText(mProduct.getName());
        ((TextView) findViewById(R.id.tv_goods_amount)).setText(type == 3 ? "签到奖励" : mProduct.getAmount() + "金币");
    }



    /**
     * 提交礼包地址，兑换成订单 (user_exchange/toNewWelfareExchange). Coins pay for type 1 (doTask 1);
     * the sign-in reward (type 3) is free (doTask 0).
     */
    @Override
    protected void confirm() {
        // A new dialog is created for each request and cancelled in both callbacks, so it is
        // dismissed on the success path and on the error path.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(mProduct.getPid()));
        // type 1 sends doTask=1 and type=1; type 3 sends doTask=0 and type=3.
        map.put("doTask", type == 3 ? "0" : "1");
        map.put("type", String.valueOf(type));
        map.put("num", mProduct.getNum());
        map.put("remarks", mProduct.getRemarks());
        MyHttpUtil.postWithToken(HttpAPI.URL_TO_EXCHANGE_GOODS, map)
                .execute(new ClassCallBack<Result<ExchangeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        ToastUtil.show("阿哦，网络丢失了~");
                    }

                    @Override
                    public void onResponse(Result<ExchangeBean> response, int id) {
                        loadingDialog.cancel();
                        // Only resultCode 1 counts as success; any other code, or a null response,
                        // falls through to the toasts below.
                        if (response != null && response.getResultCode() == 1) {
                            onExchanged(response.getResultBody());
                            return;
                        }
                        // The server's own message is preferred; the fixed text is used only when
                        // there is no message or no response.
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }
                });
    }

    private void onExchanged(ExchangeBean bean) {
        if (bean != null) {
            // The integral from the reply is saved as the score and then pushed to the app-wide
            // display; both steps are skipped when the body is null.
            SpScore.saveScore(bean.getIntegral());
            BaseApplication.updateScore();
        }
        EventBusHelper.post(new WelfareStatusEvent());
        // Status 2 is set locally before RefreshSignInEvent is posted, so anything refreshing on
        // that event already reads the new status.
        if (type == 3) {
            SignInManager.getInstance().setStatusReceive7Days(2);
            EventBusHelper.post(new RefreshSignInEvent());
        }
        // The page stays open under the done dialog; only the dialog's callback opens the record
        // list and finishes this page.
        DialogUtil.showFragmentExchangeDoneDialog(getSupportFragmentManager(), 2, mProduct.getImg(), () -> {
            ExchangeRecordActivity.launch(mActivity);
            finish();
        });
    }
}
