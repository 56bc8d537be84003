/*
 * Runs the startup screen. It first requires the disclaimer to be accepted and may ask for runtime
 * permissions. It then fetches an ad-configuration record from the server while a five-second
 * progress bar and percentage text animate. The response, or a failure after one retry against a
 * fallback host, writes global flags into AdConfig and may enable activation reporting. init then
 * reports activation, logs in a device-based guest account if none is stored, and either shows a
 * splash ad or opens MainActivity. The three animation fields are created in initProgressView and
 * read later by init, progressToMax and toMainLayout, so request must run before them.
 */
package com.pritania.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gongwen.marqueen.util.AnimationListenerAdapter;
import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.cache.SpBuy;
import com.lanrotro.advertisement.cache.SpRetained;
import com.lanrotro.advertisement.callback.impl.SplashAdCallBackImpls;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.utils.ChannelHelper;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.lanrotro.umeng.OaidHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.main.MainActivity;
import com.pritania.entity.LoginBean;
import com.pritania.entity.OpenAdBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.HttpConfig;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.http.ConfigResult;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.channel.ChannelPlug;
import com.pritania.plugs.login.LoginPlatform;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.AppStoreHelper;
import com.pritania.util.AppUtils;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.ScreenUtil;
import com.pritania.util.analysis.ActivationReportHelper;
import com.pritania.util.log.KLog;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Random;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splashContainer)
    FrameLayout mFlContainer;

    @BindView(R.id.tv_progress)
    TextView progressTv;

    @BindView(R.id.iv_progress_view)
    View progressView;

    @BindView(R.id.iv_progress_view_layout)
    View progressViewLayout;

    /**
     * Set after the first splash-ad error, so a second error opens the main screen instead of
     * retrying again.
     */
    private boolean splashAdRetried = false;
    /**
     * Marks that the config request has been switched to the fallback host; a failure after that
     * forces ads on and moves on.
     */
    private boolean retriedOnBackup = false;
    private TranslateAnimation progressAnimation;
    private ValueAnimator textValueAnimator;
    private TranslateAnimation progressTextAnimation;

    /**
     * Runtime permissions asked for in checkPermission; no prompt appears when all are already
     * granted.
     */
    private static String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initLayout() {
        // The bar is the screen width minus 100dp, and initProgressView slides it in from exactly
        // that distance to the left, so the two values must match. For example, a 1080px screen at
        // density 3 gives 1080 − 300 = 780px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressView.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth() -  DpAndPx.dip2px(mActivity, 100);
        progressView.setLayoutParams(layoutParams);
        // Nothing proceeds until the disclaimer is accepted; accepting initialises the SDKs on the
        // UI thread and continues to the permission step.
        if (!SpFirst.isKnow()) {
            DialogUtil.showDisclaimerDialog(getSupportFragmentManager(), () -> {
                runOnUiThread(() -> BaseApplication.initSDK());
                checkPermission();
            });
        } else {
            // After acceptance, permissions are asked again only when SpPermission reports it is
            // time; otherwise the config request starts directly.
            if (SpPermission.isShowPermission()) {
                checkPermission();
            } else {
                request();
            }
        }
    }

    /**
     * Starts three 5-second animations together: the bar slide, the text slide, and a 0–100
     * counter shown as "n%". init and progressToMax later change their repeat count or duration.
     */
    private void initProgressView(){
        progressViewLayout.setVisibility(View.VISIBLE);
        progressTv.setVisibility(View.VISIBLE);
        //平移动画
        progressAnimation = new TranslateAnimation(
                -(ScreenUtil.getScreenWidth() - DpAndPx.dip2px(mActivity, 100) ), //从当前位置向左
                0,                           //到当前位置X轴
                0,                          //从当前位置不动
                 0);                         //到当前位置Y轴
        progressAnimation.setDuration(5000);
        progressAnimation.setFillAfter(false);
        //设置动画
        progressView.setAnimation(progressAnimation);

        //平移动画
        progressTextAnimation = new TranslateAnimation(
                -(ScreenUtil.getScreenWidth() - DpAndPx.dip2px(mActivity, 100) ), //从当前位置向左
                0,                           //到当前位置X轴
                0,                          //从当前位置不动
                0);                         //到当前位置Y轴
        progressTextAnimation.setDuration(5000);
        progressTextAnimation.setFillAfter(false);
        //设置动画
        progressTv.setAnimation(progressTextAnimation);

        // Drives the text; each update writes the current integer followed by a percent sign.
        textValueAnimator = ValueAnimator.ofInt(0, 100);
        textValueAnimator.setDuration(5000);
        textValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                KLog.d("currentValue  " + currentValue);
                progressTv.setText(currentValue + "%");
            }
        });
        textValueAnimator.start();
    }

    /**
     * The null checks let this run before initProgressView has created the animations, or after
     * the views are gone, as in onDestroy.
     */
    private void cancelProgress(){
        if (textValueAnimator != null){
            textValueAnimator.cancel();
        }

        if (progressAnimation != null){
            progressAnimation.cancel();
        }

        if (progressTextAnimation != null){
            progressTextAnimation.cancel();
        }

        if (progressViewLayout != null){
            progressViewLayout.setVisibility(View.GONE);
        }

        if (progressTv != null){
            progressTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelProgress();
    }

    private void checkPermission() {
        // The prompt appears only when a permission is missing and the app is neither a store
        // build nor on one specific channel. Both grant and denial continue to request, so a
        // refusal never blocks startup.
        if(!AndPermission.hasPermissions(this,permissions) && !AppStoreHelper.isAppStore(this) && !TextUtils.equals("bytedance",ChannelHelper.getChannel(this))){
            AndPermission.with(this).runtime().permission(permissions).onGranted(permissions -> {
                request();
            }).onDenied(permissions -> {
                request();
            }).start();
            // Records when the prompt was shown, which SpPermission.isShowPermission uses on later
            // launches.
            SpPermission.saveShowPermissionTime();
        }else{
            request();
        }
    }

    /**
     * Posts channel, optional sub-channel, app id and version code to the ad-config endpoint.
     * Every outcome ends in init, which relies on the animations created on the first line.
     */
    private void request() {
        initProgressView();

        HashMap<String, String> map = new HashMap<>();
        map.put("channel", ChannelPlug.getChannel(this));
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(this))){
            map.put("childChannel", ChannelHelper.getSubChannel(this));
        }
        map.put("appId", ConfigManager.getInstance().getAD_ID());
        map.put("version_code", String.valueOf(AppUtils.getVersionCode(this)));
        MyHttpUtil.post(HttpAPI.URL_SHOW_AD, map).execute(new ClassCallBack<ConfigResult<OpenAdBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The first failure switches the base URL and host to the emergency values and
                // resends. A later failure forces ads on, stores false for activation reporting
                // and continues.
                if (retriedOnBackup){
                    AdConfig.OPEN_AD = true;
                    SpBuy.saveReportActivation(SplashActivity.this, false);
                    init();
                }else {
                    HttpConfig.BASE_URL = "https://backup.example/api/";
                    HttpConfig.HOST_PROMISUS = HttpConfig.HOST_EMERGENT_PROMISUS;
                    request();
                    retriedOnBackup = true;
                }

            }

            @Override
            public void onResponse(ConfigResult<OpenAdBean> response, int id) {
                // A code other than 1, or missing data, leaves ads forced on.
                if (response != null && response.getCode() == 1) {
                    OpenAdBean result = response.getData();
                    if (result != null) {
                        AdConfig.OPEN_AD = result.isOpen();
                        AdConfig.PRE_ECPM = result.getCpm();
                        // Keep-alive follows the server except on store builds, where it is always
                        // off.
                        if(!AppStoreHelper.isAppStore(SplashActivity.this)){
                            AdConfig.KEEP_ALIVE = result.isKeepAlive();
                        }else {
                            AdConfig.KEEP_ALIVE = false;
                        }
                        // Server video counts below 2 are ignored, so AdConfig keeps its current
                        // value.
                        if (result.getVideoCount() >= 2){
                            AdConfig.VIDEO_COUNT = result.getVideoCount();
                        }
                        // This runs once per install, because saveBuyRequest marks it as done.
                        if (!SpBuy.isBuyRequest(SplashActivity.this)){
                            // randomCount is a percentage clamped to 1–100. A draw from 1–10000
                            // that is at or above randomCount×100 enables activation reporting.
                            // For example, randomCount 30 gives a threshold of 3000, and draws
                            // 3000–10000 (7001 of 10000) enable it.
                            double randomCount = result.getRandomCount();
                            if (randomCount > 100 ){
                                randomCount = 100;
                            }
                            if (randomCount < 1){
                                randomCount = 1;
                            }
                            int random = new Random().nextInt(10000) + 1;
                            if (random >= randomCount * 100 ){
                                SpBuy.saveReportActivation(SplashActivity.this, true);
                            }
                            SpBuy.saveBuyRequest(SplashActivity.this);
                        }
                    }else {
                        AdConfig.OPEN_AD = true;
                    }
                }else {
                    AdConfig.OPEN_AD = true;
                }
                init();
            }
        });
    }


    /**
     * Runs once the config step has finished. The non-store override of OPEN_AD must come before
     * the branch that chooses between the ad and the main screen.
     */
    private void init() {

        String channel = ChannelPlug.getChannel(this);
        if (!TextUtils.isEmpty(channel)){
            // Fetches the advertising id only for channels whose name contains either of two
            // markers.
            if (channel.contains("kuaishou") || channel.contains("bytedance")){
                OaidHelper.getOaid(this);
            }
        }

        //注册申报
        ActivationReportHelper.reportActivation(this);
        // The registration time is written only on the first launch that reaches this point.
        if (!SpRetained.isSaveRegisterTime(this)){
            SpRetained.saveRegisterTime(this);
        }

        // Non-store builds show ads whatever the server returned.
        if (!AppStoreHelper.isAppStore(this)){
            AdConfig.OPEN_AD = true;
        }

        //登录
        if (!SpUser.checkLogin()) {
            // The guest identity is built from the device id, a generated uid and a default
            // avatar.
            ThreePlatformUserInfoEntity entity = new ThreePlatformUserInfoEntity(
                    DeviceUtils.getDeviceId(this),
                    CommonUtil.genUid(),
                    "http://static.example/head/head.png",
                    LoginPlatform.Tourist);
            login(entity);
        }
        // With ads on, the animations repeat up to five more times so the bar keeps moving while
        // the ad loads. With ads off, their durations shrink so the bar finishes at once.
        if(AdConfig.OPEN_AD){
            progressAnimation.setRepeatCount(5);
            textValueAnimator.setRepeatCount(5);
            progressTextAnimation.setRepeatCount(5);
        }else{
            progressToMax();
        }
        if (!AdConfig.OPEN_AD){
            toMainLayout();
        }else {
            showSplashAd();
        }
    }

    //显示splash广告
    private void showSplashAd() {
        // This guard also applies to the retry call made from onError.
        if (!AdConfig.OPEN_AD || mFlContainer == null) {
            toMainLayout();
            return;
        }

        AdManage.getInstance().showSplashAd(this, mFlContainer, new SplashAdCallBackImpls(){
            @Override
            public void onAdShow() {
                super.onAdShow();
                // The ad now covers the screen, so the progress UI is stopped and hidden.
                cancelProgress();
            }
            @Override
            public void onError(String msg) {
                // The first error retries once; a second error fills the bar and leaves.
                if (splashAdRetried){
                    progressToMax();
                    toMainLayout();
                }else {
                    splashAdRetried = true;
                    showSplashAd();
                }
            }

            @Override
            public void onAdDismissed() {
                toMainLayout();
            }
        });
    }

    /**
     * Shortening all three durations to 1ms makes the bar and counter reach their end almost
     * immediately. toMainLayout waits for the bar's end when ads are off.
     */
    private void progressToMax(){
        progressAnimation.setDuration(1);
        textValueAnimator.setDuration(1);
        progressTextAnimation.setDuration(1);
    }

    //跳转到首页
    private void toMainLayout(){
        // With ads off, navigation waits for the progress animation to end so the bar is seen to
        // fill. With ads on, or once the bar has already filled, it leaves at once.
        if (!AdConfig.OPEN_AD && !progressAnimation.hasEnded()){
            // The listener is attached to the running bar animation, and navigation happens in its
            // end callback.
            progressAnimation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    startActivity(new Intent(mActivity, MainActivity.class));
                    finish();
                }
            });
        }else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    /**
     * Maps the login platform to a numeric type code (guest is 3) and posts it with the id, name
     * and avatar to the login endpoint.
     */
    private void login(ThreePlatformUserInfoEntity entity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("wxId", entity.getId());
        map.put("name", entity.getName());
        map.put("imgUrl", entity.getIconUrl());
        if (entity.getLoginPlatform() == LoginPlatform.QQ) {
            map.put("type", "2");
        } else if (entity.getLoginPlatform() == LoginPlatform.Wechat) {
            map.put("type", "1");
        } else if (entity.getLoginPlatform() == LoginPlatform.Tourist) {
            map.put("type", "3");
        }
        MyHttpUtil.post(HttpAPI.URL_LOGIN, map).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onResponse(Result<LoginBean> response, int id) {
                // Only result code 1 with a body updates the stored user, token, activity and
                // score; errors are ignored.
                if (response.getResultCode() == 1) {
                    if (response.getResultBody() != null) {
                        //保存用户信息
                        SpUser.saveUserInfo(new UserInfoEntity(
                                entity.getId(),
                                response.getResultBody().getName(),
                                response.getResultBody().getTelephone(),
                                entity.getIconUrl(),
                                entity.getLoginPlatform()
                        ));
                        SpToken.saveToken(response.getResultBody().getToken());
                        // If the device already holds activity but the server reports none, the
                        // local activity is migrated rather than overwritten by zero. Otherwise
                        // the server value replaces it and BaseApplication.updateActive is called.
                        if (ScoreManager.getInstance().getActive() > 0 && response.getResultBody().getActivity() == 0){
                            ActiveModel.getInstance().migrateActivity();
                        }else {
                            ScoreManager.getInstance().saveActive(response.getResultBody().getActivity());
                            BaseApplication.updateActive();
                        }
                        SpScore.saveScore(response.getResultBody().getIntegral());
                        BaseApplication.updateScore();

                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * The empty body means back presses do nothing, so the user cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {

    }
}
