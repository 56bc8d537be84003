/*
 * Builds a settings screen: on layout it fills in the app name, version and logo, shows or hides
 * the switch-login, logout and notice rows based on login state, build flags and channel, and may
 * load an info-flow ad and an insert ad. Clicks on bound views arrive in onViewClicked, which
 * opens a login dialog, a logout confirmation or a web page in H5Activity, or counts logo taps.
 * Confirming logout either clears the stored user or, when Constant.OPEN_NORMAL_LOGOUT is set,
 * runs login with a fresh tourist identity. On success, login stores the user, token, activity and
 * score, and logout then removes third-party authorisations and closes the screen.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.config.AdConfigManager;
import com.lanrotro.advertisement.gromore.GroMorePlug;
import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.lanrotro.advertisement.utils.ChannelHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.cache.notice.SpNotice;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.LoginBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.channel.ChannelPlug;
import com.pritania.plugs.login.LoginPlatform;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.util.AppStoreHelper;
import com.pritania.util.AppUtils;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_switch_login)
    TextView mTvSwitchLogin;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.iv_app_logo)
    ImageView mIvAppLogo;
    @BindView(R.id.switch_notice)
    Switch mSwitchNotice;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    /**
     * Logo tap counter used by onViewClicked; it lives only as long as this activity instance and
     * resets to 0 on reaching 10.
     */
    private int clickNum = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initLayout() {
        initToolbar();
        mTvAppName.setText(MetaDataPlug.getAppName(this));
        mTvVersion.setText(AppUtils.getVersionName(this));
        mIvAppLogo.setImageResource(ConfigManager.getInstance().getLOGO_RES_ID());

        // The switch-login row is shown only when a user is logged in and Constant.OPEN_SHARE is
        // true; the second check overrides the first.
        if (SpUser.checkLogin())
            mTvSwitchLogin.setVisibility(View.VISIBLE);
        else
            mTvSwitchLogin.setVisibility(View.GONE);
        if (!Constant.OPEN_SHARE)
            mTvSwitchLogin.setVisibility(View.GONE);

        if (SpUser.checkLogin()) {
            // With normal logout enabled, confirming logout would only create another tourist, so
            // the row is hidden for tourists; every other logged-in user sees it.
            if (Constant.OPEN_NORMAL_LOGOUT && SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist)
                mTvLogout.setVisibility(View.GONE);
            else
                mTvLogout.setVisibility(View.VISIBLE);
        } else
            mTvLogout.setVisibility(View.GONE);

        // The listener is attached after setChecked, so restoring the stored value writes nothing
        // back; each later toggle is saved immediately and there is no save step on leaving the
        // screen.
        mSwitchNotice.setChecked(SpNotice.isNotice());
        mSwitchNotice.setOnCheckedChangeListener((buttonView, isChecked) -> SpNotice.saveNotice(isChecked));
        // The notice row is offered only for two specific channel names; every other channel hides
        // it.
        if (TextUtils.equals("qq", ChannelPlug.getChannel(this)) || TextUtils.equals("vivo", ChannelPlug.getChannel(this)))
            mLlNotice.setVisibility(View.VISIBLE);
        else
            mLlNotice.setVisibility(View.GONE);

        // Ads load only when ads are globally enabled and AppStoreHelper does not report an
        // app-store build; the insert ad is passed a null listener.
        if (AdConfig.OPEN_AD && !AppStoreHelper.isAppStore(this)) {
            InfoFlowAdHelper.initAd(this, mFlAd);
            GroMorePlug.getInstance().showInsertFullAd(this,
                    AdConfigManager.getInstance().getGroMoreNewInsert(), null, false);
        }

    }

    /**
     * The navigation icon closes the screen; the title text is set here in code.
     */
    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTvTitleName.setText("设置");
    }

    @OnClick({R.id.tv_switch_login, R.id.tv_privacy_policy, R.id.tv_user_agreement, R.id.tv_welfare_rule, R.id.iv_app_logo, R.id.tv_logout})
    public void onViewClicked(View view) {
        // Every bound click first passes FastClickUtil, keyed by view id, so a tap it rejects is
        // dropped before the switch, including logo taps that would otherwise add to clickNum.
        if (FastClickUtil.isFastClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.tv_switch_login:
                showLoginDialog();
                break;
            case R.id.iv_app_logo:
                // Ten accepted logo taps show the channel and sub-channel in a toast, then the
                // count restarts, so tap twenty shows it again.
                clickNum++;
                if (clickNum == 10) {
                    clickNum = 0;
                    ToastUtil.show(ChannelPlug.getChannel(this) + " " + ChannelHelper.getSubChannel(this));
                }
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            // Each of the three document rows opens H5Activity with a URL under KEY_URL; only the
            // privacy policy URL comes from ConfigManager, while the other two are fixed.
            case R.id.tv_privacy_policy:
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "http://www.example-host.example/static/html/mzsm.html"));
                break;
            case R.id.tv_welfare_rule:
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "http://www.example-host.example/static/html/product_rule_jb_phone.html"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to a newly created UmThreePlatformAuthManager so third-party
        // authorisation results reach its handling.
        new UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog offers no tourist login here; once a login finishes, the settings screen closes,
     * so rows computed once in initLayout are not left stale.
     */
    private void showLoginDialog() {
        DialogUtil.showLoginDialog(getSupportFragmentManager())
                .hideTouristLogin()
                .setLoginListener(() -> finish());
    }

    private void showLogoutDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(R.string.exit_login)
                .positiveText(R.string.choose_confirm_label)
                .positiveColor(ContextCompat.getColor(this, R.color.gray_888888))
                .negativeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .negativeText(R.string.choose_cancel_label)
                .onPositive((dialog, which) -> {
                    // Instead of ending in a logged-out state, confirming replaces the account
                    // with a new tourist built from the device id, a generated uid and a default
                    // avatar; the screen stays open until the request succeeds.
                    if (Constant.OPEN_NORMAL_LOGOUT) {
                        ThreePlatformUserInfoEntity entity = new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this),
                                CommonUtil.genUid(), "http://www.example-host.example/static/head/head.png", LoginPlatform.Tourist);
                        login(entity);
                    } else {
                        // Without normal logout, stored user data is cleared locally with no
                        // server call, and the screen stays open with only the logout row hidden.
                        SpUser.clear();
                        mTvLogout.setVisibility(View.GONE);
                    }
                })
                .show();
    }

    /**
     * Posts the identity to HttpAPI.URL_LOGIN: wxId, name and imgUrl carry the entity's id, name
     * and icon for every platform, and type is 1, 2 or 3 for LoginPlatform.Wechat, QQ or Tourist;
     * no type is sent for any other platform.
     */
    private void login(final ThreePlatformUserInfoEntity entity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("wxId", entity.getId());
        params.put("name", entity.getName());
        params.put("imgUrl", entity.getIconUrl());

        if (entity.getLoginPlatform() == LoginPlatform.QQ)
            params.put("type", "2");
        else if (entity.getLoginPlatform() == LoginPlatform.Wechat)
            params.put("type", "1");
        else if (entity.getLoginPlatform() == LoginPlatform.Tourist) {
            params.put("type", "3");
        }

        MyHttpUtil.post(HttpAPI.URL_LOGIN, params)
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        // Only result code 1 counts as success. A null body, a failed code and
                        // onError all leave the current user untouched; onError also shows a network toast.
                        if (response.getResultCode() == 1) {
                            if (response.getResultBody() == null) return;
                            SpUser.saveUserInfo(new UserInfoEntity(entity.getId(), response.getResultBody().getName(),
                                    response.getResultBody().getTelephone(), entity.getIconUrl(), entity.getLoginPlatform()));
                            SpToken.saveToken(response.getResultBody().getToken());
                            // Local activity is kept if the server has none. With local 5 and
                            // server 0 the local value is migrated; with local 0 and server 3, or
                            // local 5 and server 2, the server value replaces it and the app is
                            // notified.
                            if (ScoreManager.getInstance().getActive() > 0 && response.getResultBody().getActivity() == 0)
                                ActiveModel.getInstance().migrateActivity();
                            else {
                                ScoreManager.getInstance().saveActive(response.getResultBody().getActivity());
                                BaseApplication.updateActive();
                            }
                            // The score always takes the server's integral, and then the app is
                            // told to refresh its score.
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            BaseApplication.updateScore();
                            // Old third-party authorisations are deleted and the screen closed
                            // only after the new account is fully stored.
                            logout();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("阿哦，网络丢失了~");
                    }
                });
    }

    /**
     * Deletes both stored third-party authorisations whichever platform was used, then finishes;
     * it is reached only from a successful login response.
     */
    private void logout() {
        UmThreePlatformAuthManager manager = new UmThreePlatformAuthManager(this);
        manager.deleteWechatOauth(this);
        manager.deleteQQOauth(this);
        finish();
    }

}
