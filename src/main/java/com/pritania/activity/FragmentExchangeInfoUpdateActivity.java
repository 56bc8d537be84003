/*
 * Lets the user change the account and platform of an existing redemption order. initLayout reads
 * the order id and calls getFragmentOrder, whose callback stores the order in bean, fills the
 * header and form, and only then builds the platform picker with the saved type preselected.
 * Confirming checks the account and calls updateFragmentOrder, either directly or while a reward
 * video ad is shown when AdConfig.OPEN_AD is set. That call sends bean's id, type and trimmed
 * account through RankingModel and closes the screen on success, while dispatchTouchEvent hides
 * the keyboard on taps outside the focused field.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.NormalCallBack;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;
import com.pritania.util.log.KLog;

import java.util.ArrayList;

/**
 * 修改兑换订单页面
 */
public class FragmentExchangeInfoUpdateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.iv_info_goods_icon)
    ImageView ivGoodsIcon;        // 商品图像

    @BindView(R.id.tv_info_goods_name)
    TextView tvName;        // 商品名

    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;        // 订单号

    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;        // 用户账号


    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;

    @BindView(R.id.tv_exchange_info_platform)
    TextView tvPlatform;        // 平台

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_exchange_info_update;
    }


    /**
     * Order id from the intent, 0 when the extra is missing; it is sent to getFragmentOrder either
     * way.
     */
    private int mId;
    /**
     * Starts as "1", is overwritten with the loaded order's type, then with the picked index plus
     * one.
     */
    private String type = "1";
    /**
     * Null until the callback of getFragmentOrder runs; updateFragmentOrder does nothing while it
     * is null.
     */
    private FragmentOrderBean bean;
    /**
     * Stays null until the order loads, which is why onClick checks it before showing.
     */
    private OptionsPickerView pvCustomOptions;
    private ArrayList<String> platformNames = new ArrayList<>();

    /**
     * Uses startActivity with FLAG_ACTIVITY_NEW_TASK, so no result code goes back to the caller.
     */
    public static void launch(FragmentActivity activity, int id) {
        Intent intent = new Intent(activity, FragmentExchangeInfoUpdateActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }



    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);

        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.tv_exchange_info_confirm).setOnClickListener(this);
        findViewById(R.id.cl_info_platform).setOnClickListener(this);       // 选择平台

        mTvTitleName.setText("修改订单");

        // The picker is built only inside this fetch's callback.
        getFragmentOrder();
    }

    private boolean checkDetail() {
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入账号信息");
            return false;
        }
        return true;
    }

    /**
     * Appends the three platform names on each call and preselects index savedType - 1. Example: a
     * saved 3 preselects 支付宝 at index 2, while a saved 0 or 7 ends at index 0.
     */
    private void initCustomOptionPicker(int savedType) {
        platformNames.add("QQ");
        platformNames.add("微信");
        platformNames.add("支付宝");

        // Values outside 1..3 are forced to 1 (QQ) before being turned into an index.
        if (savedType > 3 || savedType < 1) {
            savedType = 1;
        }

        pvCustomOptions = new OptionsPickerBuilder(this, (platformIndex, option2, option3, v) -> {
            tvPlatform.setText(platformNames.get(platformIndex));
            type = String.valueOf(platformIndex + 1);
            KLog.e(type);
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ImageView ivFinish = v.findViewById(R.id.iv_finish);
                        TextView tvFinish = v.findViewById(R.id.tv_confirm);
                        ivFinish.setOnClickListener(view -> pvCustomOptions.dismiss());
                        tvFinish.setOnClickListener(view -> {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        });
                    }
                })
                .isDialog(false)
                .setSelectOptions(savedType - 1)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions.setPicker(platformNames);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange_info_confirm:
                // Only the account is checked here; this screen has no agreement box.
                if (checkDetail()) {
                    if (AdConfig.OPEN_AD) {
                        AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                            {
                                // 回调对象创建时即提交修改
                                updateFragmentOrder();
                            }
                        });
                    } else {
                        updateFragmentOrder();
                    }
                }
                break;
            case R.id.cl_info_platform:
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
        }
    }

    /**
     * Sends the order through RankingModel with two trailing true flags. Only the result "success"
     * closes the screen; other results and errors leave it open.
     */
    private void updateFragmentOrder() {
        if (bean == null) {
            return;
        }

        RankingModel.getInstance().updateFragmentOrder(mActivity, bean.getId(), type, etAccount.getText().toString().trim(), true, true, new NormalCallBack() {
            @Override
            public void onCallBack(String result) {
                if (result.equals("success")) {
                    finish();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same rules as the entry screen: ACTION_DOWN may hide the keyboard and then goes through
     * super, and other actions go straight to the window, falling back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideInput(v, event)) {

                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its window
     * rectangle; the strict comparisons treat an edge touch as outside.
     */
    public boolean shouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void getFragmentOrder() {
        RankingModel.getInstance().getFragmentOrder(mActivity, mId, new Callable<FragmentOrderBean>() {
            @Override
            public void call(FragmentOrderBean order) {
                bean = order;

                // Empty order fields show as empty text rather than as a null value.
                tvOrderNum.setText("兑换订单号：" + (TextUtils.isEmpty(order.getNum()) ? "" : order.getNum()));

                // pid 1 uses the bundled ticket icon; otherwise the trimmed remote image is loaded
                // with corner radius 8, and a missing image leaves the layout's default.
                if (order.getPid() == 1) {
                    ivGoodsIcon.setImageResource(R.mipmap.ic_ticket);
                } else {
                    if (!TextUtils.isEmpty(order.getImg())) {
                        ImageUtils.loadCornersImage(ivGoodsIcon, order.getImg().trim(), 8);
                    }
                }

                tvName.setText(TextUtils.isEmpty(order.getName()) ? "" : order.getName());

                etAccount.setText(!TextUtils.isEmpty(order.getAccount()) ? order.getAccount() : "");
                // Types 1 to 3 set the label. Any other value leaves the label as laid out, while
                // type still takes the raw value and the picker falls back to QQ.
                switch (order.getType()) {
                    case 1:
                        tvPlatform.setText("QQ");
                        break;
                    case 2:
                        tvPlatform.setText("微信");
                        break;
                    case 3:
                        tvPlatform.setText("支付宝");
                        break;
                }
                type = String.valueOf(order.getType());
                initCustomOptionPicker(order.getType());
            }
        });
    }
}
