/*
 * Collects the account and payment platform for redeeming an item, then submits the redemption
 * with an order number generated on this screen. The fragmentId and name passed to launch drive
 * the header in initLayout: id "0" gets a fixed ticket icon, and other ids take their image and
 * display name from SpFragment. The platform picker sets type, and the agreement checkbox controls
 * both the confirm button's look and checkDetail. onClick sends fragmentId, type, account and
 * order through SignInModel.toRanking and reports the outcome through result codes 1000 and 1001
 * and EventBus posts, while dispatchTouchEvent hides the keyboard on taps outside the focused
 * field.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.fragment.SpFragment;
import com.pritania.common.SignInManager;
import com.pritania.event.EventBusHelper;
import com.pritania.event.GetFragmentEvent;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.model.SignInModel;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.OrderUtils;
import com.pritania.util.ToastUtil;
import com.pritania.util.log.KLog;

import java.util.ArrayList;

/**
 * 输入兑换信息页面
 */
public class FragmentExchangeInfoActivity extends BaseActivity {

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

    @BindView(R.id.cb_info_agree)
    CheckBox cbAgree;         // 是否同意兑换规则

    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;

    @BindView(R.id.tv_exchange_info_platform)
    TextView tvPlatform;        // 平台

    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;     // 确认

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_exchange_info;
    }

    /**
     * Built in initLayout before the click listeners are registered; onClick calls show on it
     * without a null check, so that order must stay.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * Generated once in initLayout; the same value is displayed and submitted, so it stays fixed
     * for the life of this screen.
     */
    private String order;
    private String name;
    private String fragmentId;
    /**
     * Platform code sent with the redemption: "1" (QQ) until the picker returns another choice,
     * then the picked index plus one.
     */
    private String type = "1";
    /**
     * Rows shown by the picker, in a fixed order that the index-to-type mapping depends on; filled
     * in initLayout after initCustomOptionPicker has already passed this list to setPicker.
     */
    private ArrayList<String> platformNames = new ArrayList<>();

    /**
     * Starts with request code 1000; fragmentId travels as a String so initLayout can compare it
     * with "0". The caller receives 1000 when the toolbar back arrow is used and 1001 after a
     * successful redemption with a non-zero id.
     */
    public static void launch(FragmentActivity activity, int fragmentId, String name) {
        Intent intent = new Intent(activity, FragmentExchangeInfoActivity.class);
        intent.putExtra("fragmentId", String.valueOf(fragmentId));
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, 1000);
    }

    public static void launchFrom60(FragmentActivity activity) {
        // Id 0 selects the fixed-icon branch in initLayout and the sign-in branch after a
        // successful submit.
        launch(activity, 0, "60福券");
    }

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        fragmentId = intent.getStringExtra("fragmentId");
        name = intent.getStringExtra("name");

        // For id "0" the icon is the bundled resource and "点券" in the name becomes "福券". Other ids
        // use the cached SpFragment image and replace "点券" with the cached name, or with "福券" when
        // none is cached; an empty name leaves the title unset in that branch.
        if (fragmentId.equals("0")) {
            ivGoodsIcon.setImageResource(R.mipmap.ic_ticket);
            tvName.setText(name.replace("点券", "福券"));
        } else {
            if (!TextUtils.isEmpty(SpFragment.getImg())) {
                ImageUtils.loadCornersImage(ivGoodsIcon, SpFragment.getImg(), 8);
            }

            if (!TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(SpFragment.getName())) {
                    tvName.setText(name.replace("点券", SpFragment.getName()));
                } else {
                    tvName.setText(name.replace("点券", "福券"));
                }
            }
        }

        initCustomOptionPicker();

        // Back arrow reports 1000, so the caller can tell a plain exit from the 1001 success
        // result.
        mToolbar.setNavigationOnClickListener(view -> {
            setResult(1000);
            finish();
        });

        findViewById(R.id.tv_exchange_info_confirm).setOnClickListener(this);
        findViewById(R.id.cl_info_platform).setOnClickListener(this);       // 选择平台
        findViewById(R.id.tv_exchange_rule).setOnClickListener(this);        //兑换规则

        platformNames.add("QQ");
        platformNames.add("微信");
        platformNames.add("支付宝");

        order = OrderUtils.getCode(10);
        tvOrderNum.setText("兑换订单号：" + order);
        mTvTitleName.setText("兑换信息");


        // The listener fires only on later changes, so the block after it sets the starting
        // background from the current checked state.
        cbAgree.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                tvConfirm.setBackgroundResource(R.mipmap.bt_ordero);
            } else {
                tvConfirm.setBackgroundResource(R.mipmap.bt_ordert);
            }
        });
        if (cbAgree.isChecked()) {
            tvConfirm.setBackgroundResource(R.mipmap.bt_ordero);
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.bt_ordert);
        }

    }

    /**
     * Checks run in order and stop at the first failure, so an empty account hides the agreement
     * message; the result is true only when an account is typed and the box is checked.
     */
    private boolean checkDetail() {
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入账号信息");
            return false;
        } else if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
            return false;
        }
        return true;
    }

    /**
     * The custom layout replaces the default picker buttons: the close icon dismisses without
     * changing the selection, while the confirm text calls returnData, which runs the selection
     * listener below, and then dismisses. Taps outside the picker are ignored.
     */
    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerBuilder(this, (platformIndex, option2, option3, v) -> {
            // platformIndex is a list index. For example, picking 支付宝 at index 2 sets type to "3".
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
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions.setPicker(platformNames);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange_info_confirm:
                if (checkDetail()) {
                    // Only the result string "success" counts; any other result, or onError,
                    // leaves the screen open and does nothing more here.
                    SignInModel.getInstance().toRanking(
                            this, fragmentId, type,
                            String.valueOf(etAccount.getText()),
                            order, 1,
                            new NormalCallBack() {
                                @Override
                                public void onCallBack(String result) {
                                    if (result.equals("success")) {
                                        // Id "0" sets the sign-in status to 2, tells listeners to
                                        // refresh and shows the completion dialog; the screen
                                        // closes only when that dialog's listener runs, after it
                                        // opens the record page. Other ids return 1001, post
                                        // GetFragmentEvent and close at once.
                                        if (fragmentId.equals("0")) {
                                            SignInManager.getInstance().setStatusReceive6Days(2);
                                            EventBusHelper.post(new RefreshSignInEvent());
                                            DialogUtil.showFragmentExchangeDoneDialog(getSupportFragmentManager(), 1, "", new SimpleListener() {
                                                @Override
                                                public void onListen() {
                                                    // 60福券兑换记录页面
                                                    ExchangeRecordActivity.launch(mActivity);
                                                    finish();
                                                }
                                            });
                                        } else {
                                            setResult(1001);
                                            EventBusHelper.post(new GetFragmentEvent());
                                            finish();
                                        }
                                    }
                                }

                                @Override
                                public void onError() {
                                }
                            });
                }
                break;
            case R.id.cl_info_platform:
                pvCustomOptions.show();
                break;
            case R.id.tv_exchange_rule: // 兑换规则
                H5Activity.launch(mActivity, "http://www.app.example/static/html/ticket_rule_jb_phone.html");
                break;
        }
    }

    /**
     * Only ACTION_DOWN goes through super.dispatchTouchEvent, after the keyboard may have been
     * hidden; every other action goes straight to the window and falls back to onTouchEvent when
     * no view consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A null focus fails the instanceof check in shouldHideInput, so getWindowToken is
            // reached only for a focused EditText.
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
     * True only when the focused view is an EditText and the touch lies outside its rectangle in
     * window coordinates. Example: a field at (40, 200) that is 600 wide and 100 tall gives right
     * 640 and bottom 300, and a touch at (100, 350) fails y < 300, so the keyboard is hidden. The
     * comparisons are strict, so a touch exactly on an edge counts as outside.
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
}
