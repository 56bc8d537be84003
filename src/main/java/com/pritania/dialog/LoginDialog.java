/*
 * Login sheet offering QQ, WeChat and guest sign-in, each allowed only after the agreement box is
 * checked. QQ and WeChat go through UmThreePlatformAuthManager, and on success they reach the same
 * server login that guest sign-in uses. A successful reply saves the user, token, activity and
 * score, carrying local activity or score over when the account has none. It then dismisses the
 * sheet and notifies the listener from setLoginListener. hideTouristLogin must be called before
 * the view is created.
 */
package com.pritania.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.entity.LoginBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.login.LoginPlatform;
import com.pritania.plugs.login.ThreePlatformAuthListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

public class LoginDialog extends DialogFragment {

    /**
     * Read only in onCreateView, so changing it after the view exists does not affect the shown
     * sheet.
     */
    private boolean isShowTouristLogin = true;//游客登录

    private ImageView mIvTourist;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置 dialog 的样式
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置背景全透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 将自定义的layout传入进来
        View view = inflater.inflate(R.layout.dialog_login, container, false);
        ImageView iv_qq = view.findViewById(R.id.iv_qq);
        ImageView iv_wechat = view.findViewById(R.id.iv_wechat);
        mIvTourist = view.findViewById(R.id.iv_tourist);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        CheckBox cb_agree = view.findViewById(R.id.cb_agree);


        if (!isShowTouristLogin) {
            mIvTourist.setVisibility(View.GONE);
        }

        // The WeChat button is hidden when no WeChat app id is configured.
        if (TextUtils.isEmpty(ConfigManager.getInstance().getWECHAT_APP_ID())) {
            iv_wechat.setVisibility(View.GONE);
        }

        view.findViewById(R.id.tv_user_agreement).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the user agreement page in NoX5H5Activity; the privacy page below takes
                // its URL from ConfigManager instead.
                startActivity(new Intent(getContext(), NoX5H5Activity.class).putExtra(H5Activity.KEY_URL, "http://www.app-host.example/static/html/mzsm.html"));
            }
        });

        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(getContext(), NoX5H5Activity.class).putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
            }
        });

        //点击关闭
        iv_close.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        //qq一键登录
        iv_qq.setOnClickListener(v -> {
            // The QQ, WeChat and guest buttons all share this gate: if the box is unchecked, only
            // a toast appears.
            if (cb_agree.isChecked()) {
                login(LoginPlatform.QQ);
            } else {
                ToastUtil.show("请先阅读并同意《用户协议》与《隐私政策》");
            }
        });

        //微信一键登录
        iv_wechat.setOnClickListener(v -> {
            if (cb_agree.isChecked()) {
                login(LoginPlatform.Wechat);
            } else {
                ToastUtil.show("请先阅读并同意《用户协议》与《隐私政策》");
            }
        });


        //游客登录
        mIvTourist.setOnClickListener(v -> {
            if (cb_agree.isChecked()) {
                touristLogin();
            } else {
                ToastUtil.show("请先阅读并同意《用户协议》与《隐私政策》");
            }
        });

        return view;
    }

    /**
     * Sends the device id as the account id, so repeated guest logins on one device send the same
     * id. The display name is a fresh value from CommonUtil.genUid.
     */
    public void touristLogin(){
        ThreePlatformUserInfoEntity touristInfo =
                new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(getContext()),
                        CommonUtil.genUid(),"http://www.app-host.example/static/head/head.png",LoginPlatform.Tourist);
        login(touristInfo);
    }

    private void login(LoginPlatform loginPlatform) {
        // A new auth manager is made for each tap. Only onAuthComplete continues; an error or a
        // cancel leaves the sheet open with no message.
        UmThreePlatformAuthManager umThreePlatformAuthManager = new UmThreePlatformAuthManager(getActivity());
        umThreePlatformAuthManager.login(loginPlatform, new ThreePlatformAuthListener() {
            @Override
            public void onAuthComplete(ThreePlatformUserInfoEntity userInfo) {
                login(userInfo);
            }

            @Override
            public void onAuthError() {

            }

            @Override
            public void onAuthCancel() {

            }
        });
    }

    private void login(ThreePlatformUserInfoEntity userInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("wxId", userInfo.getId());
        params.put("name", userInfo.getName());// 用户昵称
        params.put("imgUrl", userInfo.getIconUrl());// 用户头像
        // Platform maps to type: WeChat is 1, QQ is 2 and guest is 3. Any other platform sends no
        // type at all.
        if (userInfo.getLoginPlatform() == LoginPlatform.QQ) {
            params.put("type", "2");
        } else if (userInfo.getLoginPlatform() == LoginPlatform.Wechat) {
            params.put("type", "1");
        } else if (userInfo.getLoginPlatform() == LoginPlatform.Tourist) {
            params.put("type", "3");
        }
        // The spinner stays up until one of the two callbacks cancels it.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();

        MyHttpUtil.post("app/appLogin", params).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<LoginBean> response, int id) {
                // Read before saveUserInfo overwrites the stored user, so it tells whether a guest
                // was logged in before this login.
                boolean isTouristBeforeLogin = SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist;
                loadingDialog.cancel();
                // Success needs result code 1 and a body. Anything else toasts the server message
                // and saves nothing.
                if (response.getResultCode() == 1 && response.getResultBody() != null) {
                    // The stored id and icon come from the platform profile, while the name and
                    // phone come from the server.
                    SpUser.saveUserInfo(new UserInfoEntity(userInfo.getId(),
                            response.getResultBody().getName(), response.getResultBody().getTelephone(),userInfo.getIconUrl(),userInfo.getLoginPlatform()));
                    SpToken.saveToken(response.getResultBody().getToken());

                    // If local activity is positive but the account has 0, migrateActivity carries
                    // the local value over. Otherwise the server value replaces the local one. For
                    // example, local 5 and server 0 migrates, while local 5 and server 3 saves 3.
                    if (ScoreManager.getInstance().getActive() > 0 && response.getResultBody().getActivity()==0){
                        ActiveModel.getInstance().migrateActivity();
                    }else {
                        ScoreManager.getInstance().saveActive(response.getResultBody().getActivity());
                        BaseApplication.updateActive();
                    }


                    //处理金币
                    double integral = response.getResultBody().getIntegral();
                    double oldScore = SpScore.getScore();
                    // Transfers score only for a former guest whose account has 0 integral and
                    // whose local score is nonzero. For example, local 120 and server 0 sends
                    // "120.0" to addScore and leaves the local score unchanged. Otherwise the
                    // server integral is saved.
                    if (isTouristBeforeLogin && integral == 0 && oldScore != 0) {
                        //执行金币转移
                        new ScoreModel().addScore(getContext(), ScoreModel.ID_ADD_SCORE_INHERIT, oldScore + "", ScoreModel.TYPE_SCORE_INHERIT, data -> {});
                    } else {
                        SpScore.saveScore(response.getResultBody().getIntegral());
                        BaseApplication.updateScore();
                    }

                    // Any exception thrown while dismissing is caught and printed, so the login
                    // listener below still runs.
                    try {
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mOnLoginListener != null) {
                        mOnLoginListener.login();
                    }
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });

    }

    private OnLoginListener mOnLoginListener;

    public void setLoginListener(OnLoginListener onLoginListener) {
        this.mOnLoginListener = onLoginListener;
    }

    public interface OnLoginListener {
        void login();
    }

    /**
     * Returns this so it can be chained before showing, for example new
     * LoginDialog().hideTouristLogin().
     */
    public LoginDialog hideTouristLogin() {
        isShowTouristLogin = false;
        return this;
    }
}
