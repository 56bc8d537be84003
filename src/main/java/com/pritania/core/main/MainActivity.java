/*
 * Hosts the main tab pager and runs the start-up work for the home screen. On creation it shows an
 * info-flow ad, asks the view model for common config, wires the tabs and picks one start-up
 * prompt: a location-permission request, a one-time interstitial ad or the sign-in prompt. It then
 * refreshes score and activity for a logged-in user or logs in as a tourist. Each resume refreshes
 * the "mine" red dot and looks in the clipboard for a help id between asterisks. Activity results
 * go to the share plugin and, for product-detail results, to the welfare fragment.
 */
package com.pritania.core.main;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.insert.SpMainInsertTimes;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.entity.HelpInfoBean;
import com.pritania.entity.LoginBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.ActiveModel;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.HelpInfoCallBack;
import com.pritania.plugs.login.LoginPlatform;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.AppStoreHelper;
import com.pritania.util.AppUtils;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.DpAndPx;
import com.pritania.util.ScreenUtil;
import com.pritania.util.SignHelper;
import com.pritania.util.ToastUtil;
import com.pritania.util.Util;
import com.pritania.util.log.KLog;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MainActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.am_mine_red_point)
    View mineRedPoint;

    /**
     * Starts or brings forward the main screen on a given tab; when an existing instance receives
     * this intent, onNewIntent reads the "position" extra back.
     */
    public static void launch(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra gives 0, the first tab; the switch is made without a smooth-scroll
            // animation.
            int position = intent.getIntExtra("position", 0);
            mViewPager.setCurrentItem(position, false);
            KLog.d("--MainActivity-- onNewIntent " + position);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initLayout() {

        // The ad width is 78% of the screen width in dp, truncated to an int: if px2dip gives 360,
        // the width is 280.
        int width = (int) (DpAndPx.px2dip(ScreenUtil.getScreenWidth()) * 0.78);
        AdManage.getInstance().showInfoFlowAd(this, null, width, 0);

        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.getCommonConfig();

        new MainTabHelper(this).init(mTabLayout, mViewPager);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only the page at index 2 uses light status-bar text; every other page uses dark
                // text.
                if (position == 2) {
                    setStatusBarDarkFont(false);
                } else {
                    setStatusBarDarkFont(true);
                }
            }
        });
        // The start-up prompts run only when ads are enabled and the home guide has already been
        // used.
        if (AdConfig.OPEN_AD && SpGuide.isHomeGuideUsed(this)) {
            // Outside app-store builds the required ad-view count drops to 0, so the location
            // prompt depends only on its own shown-before flag and whether the permission is
            // missing.
            if (!AppStoreHelper.isAppStore(this)) {
                //首页定位权限的数据配置
                Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 0;
            }
            if (SpPermission.isShowLocationPermission()
                    && ScoreManager.getInstance().getTimes(this) >= Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES
                    && !AndPermission.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                // The time is saved before the dialog is shown, so the prompt counts as shown even
                // if the user cancels it.
                SpPermission.saveShowLocationPermissionTime();
                DialogUtil.showSimpleTipDialog(this, "为了向您推荐您可能感兴趣的福利商品及相关信息需要开启定位信息权限", "", "立即开启", new SimpleTipDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        boolean isOriginShow = SpPermission.isShowOriginLocationPermission();
                        boolean hasAlwaysDenied = AndPermission.hasAlwaysDeniedPermission(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                        // If the system dialog was shown before and the user chose never to ask
                        // again, a runtime request cannot appear, so the user is sent to the app's
                        // settings page instead.
                        if (isOriginShow && hasAlwaysDenied) {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + AppUtils.getPackageName(MainActivity.this))));
                        } else {
                            AndPermission.with(MainActivity.this)
                                    .runtime()
                                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .onGranted(permissions -> {

                                    })
                                    .onDenied(permissions -> {
                                    })
                                    .start();
                            // Records that the system permission dialog has been requested, which
                            // the branch above checks next time.
                            SpPermission.saveIsShowOriginLocationPermission();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else if (ScoreManager.getInstance().getScore() >= 8000 && SpMainInsertTimes.getTimes() < 1) {
                SpMainInsertTimes.addTimes();
                AdManage.getInstance().showNewInsertAd(this, null);
            } else {
                if(!SpGuide.isHomeGuideUsed(mActivity)){
                    return;
                }
                SignHelper.openSignAtMain(this);
            }

        }

        // A logged-in user only has score and activity refreshed from the server; the score
        // callback does nothing with its result.
        if (SpUser.checkLogin()) {//跟新任务积分信息
            ScoreModel model = new ScoreModel();
            model.getUserScoreInfo(this, bean -> {
            });
            //更新用户活跃度
            ActiveModel.getInstance().getUserActivity();
        } else {
            //登陆
            ThreePlatformUserInfoEntity entity = new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), CommonUtil.genUid(), "http://assets.example/static/head/head.png", LoginPlatform.Tourist);
            // With no login, a tourist account is built from the device id, a generated uid as the
            // name and a default avatar, then logged in.
            login(entity);
        }
    }

    /**
     * Posts the third-party or tourist identity to the login endpoint and, on success, stores the
     * user, token, score and activity locally.
     */
    private void login(ThreePlatformUserInfoEntity entity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("wxId", entity.getId());
        params.put("name", entity.getName());
        params.put("imgUrl", entity.getIconUrl());
        // Platform codes sent to the server: 1 for Wechat, 2 for QQ, 3 for Tourist; any other
        // platform sends no type.
        if (entity.getLoginPlatform() == LoginPlatform.QQ) {
            params.put("type", "2");
        } else if (entity.getLoginPlatform() == LoginPlatform.Wechat) {
            params.put("type", "1");
        } else if (entity.getLoginPlatform() == LoginPlatform.Tourist) {
            params.put("type", "3");
        }
        MyHttpUtil.post("app/appLogin", params)
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        // Only result code 1 with a body counts as success; any other response is
                        // ignored without a message.
                        if(response.getResultCode() == 1 && response.getResultBody() != null){
                            // The stored user keeps the local id and icon but takes name and
                            // telephone from the server.
                            SpUser.saveUserInfo(new UserInfoEntity(entity.getId(), response.getResultBody().getName(),
                                    response.getResultBody().getTelephone(), entity.getIconUrl(), entity.getLoginPlatform()));
                            SpToken.saveToken(response.getResultBody().getToken());

                            SpScore.saveScore(response.getResultBody().getIntegral());
                            BaseApplication.updateScore();
                            // The login event is posted after token and score are saved, so
                            // listeners see the new values.
                            EventBusHelper.post(new LoginStatusEvent(true));
                            //登陆后首先刷新活跃度
                            if(ScoreManager.getInstance().getActive() > 0 && response.getResultBody().getActivity() == 0){
                                ActiveModel.getInstance().migrateActivity();
                            }else{
                                ScoreManager.getInstance().saveActive(response.getResultBody().getActivity());
                                BaseApplication.updateActive();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("阿哦，网络丢失了~");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // With ads enabled, back shows a quit dialog instead of finishing the activity.
        if (AdConfig.OPEN_AD) {
            DialogUtil.showQuitDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasTowerCount();
        //从剪贴板中读取助力id
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    String text = Util.getCopy(mActivity);
                    if (!TextUtils.isEmpty(text)) {
                        KLog.e("fuck==copy=" + text);
                        // The id lies between the positions given for the first and second '*'; a
                        // -1 for either means the text holds no id.
                        int idStart = Util.getPosition(text, 1, '*');
                        int idEnd = Util.getPosition(text, 2, '*');
                        if (idStart == -1 || idEnd == -1) return;
                        String id = text.substring(idStart, idEnd - 1);
                        if (TextUtils.isEmpty(id)) return;
                        KLog.e("fuck==id=" + id);
                        // A non-numeric id makes parseInt in getHelpInfo throw, which the
                        // surrounding catch absorbs.
                        getHelpInfo(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getHelpInfo(String id) {
        RankingModel.getInstance().getHelpInfo(this, Integer.parseInt(id), new HelpInfoCallBack() {
            @Override
            public void onHelpInfo(HelpInfoBean helpInfoBean) {
                try {
                    // The clipboard is cleared first, so the same id does not trigger the dialog
                    // again on the next resume.
                    clearCopy();
                    // Helping oneself is detected by comparing the helper's name with the stored
                    // user's name.
                    if(helpInfoBean.getName().equals(SpUser.getUserInfo().getName())){
                        ToastUtil.show("不可以自己给自己助力哦");
                    }else{
                        DialogUtil.showRankingHelpDialog(MainActivity.this, Integer.parseInt(id), helpInfoBean.getImgUrl(), helpInfoBean.getName(), "看视频为他助力", helpInfoBean.getType(), new RankingHelpDialog.Listener() {
                            @Override
                            public void onConfirm(String msg) {
                                // "success" shows the thank-you result; any other message is shown
                                // as the result text.
                                if(msg.equals("success")){
                                    DialogUtil.showRankingHelpResultDialog(MainActivity.this, Integer.parseInt(id), helpInfoBean.getImgUrl(), helpInfoBean.getName(), "谢谢您为我助力", "我也要拿福利");
                                }else{
                                    DialogUtil.showRankingHelpResultDialog(MainActivity.this, Integer.parseInt(id), helpInfoBean.getImgUrl(), helpInfoBean.getName(), msg, "我也要拿福利");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void clearCopy() {
        ClipboardManager copyClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with a plain-text clip holding no text; newPlainText yields
        // one item, so the guard passes.
        ClipData myClip = ClipData.newPlainText("Label", null);
        if (myClip != null && myClip.getItemCount() > 0) {
            copyClipboard.setPrimaryClip(myClip);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share plugin first, whatever its request code.
        UmSharePlug.onActivityResult(this, requestCode, resultCode, data);
        if (resultCode == ProductDetailActivity.RESULT_CODE && requestCode == ProductDetailActivity.REQUEST_CODE && data != null) {
            try {
                if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                    List<Fragment> list = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : list) {
                        // The fragment is matched by its simple class name, so renaming
                        // WelfareFragment stops this forwarding; only fragments held directly by
                        // this activity's manager are checked, not nested ones.
                        if (fragment.getClass().getSimpleName().equals("WelfareFragment")) {
                            fragment.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hasTowerCount() {
        RankingModel.getInstance().hasTowerCount(new Callable<Integer>() {
            @Override
            public void call(Integer value) {
                // A value of 1 shows the red dot; any other value hides it.
                mineRedPoint.setVisibility(value == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }


}
