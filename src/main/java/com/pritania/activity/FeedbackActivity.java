/*
 * A feedback form. It checks that the content and contact fields are filled and that the contact
 * is 7 to 13 characters after trimming, then requires login and posts the data through HttpUtil;
 * on success it shows a toast and closes. The right title button opens the user's feedback replies
 * in H5Activity, also behind login. Ads load on creation only when AdConfig.OPEN_AD is set, and
 * the soft keyboard is hidden on pause.
 */
package com.pritania.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.config.AdConfigManager;
import com.lanrotro.advertisement.gromore.GroMorePlug;
import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.user.SpUser;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.HttpUtil;
import com.pritania.util.SoftKeyboardUtil;
import com.pritania.util.StringUtil;
import com.pritania.util.ToastUtil;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;

    @Override
    protected void initLayout() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTvTitleName.setText("意见反馈");
        mTvTitleRight.setText("反馈记录");
        mTvTitleRight.setVisibility(View.VISIBLE);
        // Loads the info-flow ad into mFlAd and shows a full-screen insert ad, both only when ads
        // are enabled.
        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, mFlAd);
            GroMorePlug.getInstance().showInsertFullAd(this, AdConfigManager.getInstance().getGroMoreNewInsert(), null, false);
        }
    }

    @OnClick({R.id.tv_ok, R.id.tv_title_right})
    public void onclick(View v) {
        // Drops repeated taps on the same view id within FastClickUtil's interval, on top of
        // ButterKnife's own debouncing.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ok:
                String content = et_content.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入反馈内容");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入联系方式");
                    return;
                }
                // Checks length only: "1234567" (7) passes, while "123456" (6) or a 14-character
                // value is rejected; letters and symbols are not checked.
                if (phone.length() < 7 || phone.length() > 13) {
                    ToastUtil.show("请输入正确的联系方式");
                    return;
                }
                if (!SpUser.checkLogin()) {
                    ToastUtil.show("请先登录");
                    // The lambda captures the phone and content read at tap time, so the post
                    // after login sends that text even if the fields change while the dialog is
                    // open.
                    DialogUtil.showLoginDialog(getSupportFragmentManager()).setLoginListener(() -> {
                        feedback(phone, content);
                    });
                    return;
                }
                feedback(phone, content);
                break;
            case R.id.tv_title_right:
                if (!SpUser.checkLogin()) {
                    ToastUtil.show("请先登录");
                    DialogUtil.showLoginDialog(getSupportFragmentManager()).setLoginListener(() -> {
                        startFeedbackList();
                    });
                    return;
                }
                startFeedbackList();
                break;
        }
    }

    private void startFeedbackList() {
        // Reached only after a login check or a login callback, so SpUser.getUserInfo() is
        // expected to be present; the user id and a fixed type go in as query parameters.
        startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, "http://www.feedback.example/static/html/app/index.html#/pages/reply/list?uid=" + SpUser.getUserInfo().getId() + "&type=2"));
    }

    private void feedback(String phone, String content) {
        // Uri.encode escapes phone and content so characters like & or = in user text cannot break
        // the form body; uid and appId are sent unencoded. Only the success response is handled
        // here.
        HttpUtil.asyncPost(Constant.FEEDBACK, StringUtil.append
                ("uid=", SpUser.getUserInfo().getId(),
                        "&qq=", Uri.encode(phone),
                        "&advise=", Uri.encode(content),
                        "&appId=" + ConfigManager.getInstance().getAD_ID()),
                response -> {
                    ToastUtil.show("反馈成功，我们会尽快处理");
                    finish();
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoftKeyboardUtil.hideSoftKeyboard(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_me_feedback;
    }
}
