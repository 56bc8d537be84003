/*
 * Drives the user's "mine" tab: it shows the name, avatar, score and activity counters, an
 * ad-gated banner of activity entries, and a daily "spin the wheel three times" task. Clicks go
 * through onViewClicked, which drops rapid repeat taps and usually sends logged-out users to the
 * login dialog. Video rewards pass to WatchVideoCallback, which leads to
 * ScoreChangeConfirmListener and DoubleRewardCallback for doubling; share rewards pass to
 * ShareAppListener. initLayout registers with EventBus and onDestroy unregisters. Login and
 * daily-task events, and every onResume, refresh the user info and the task row.
 */
package com.pritania.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.MyBackpackActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.SecondKillActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.adapter.MineBannerAdapter;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.entity.ActiveBean;
import com.pritania.entity.ScoreBean;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.channel.ChannelPlug;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.CalendarUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.SignHelper;
import com.pritania.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.ll_sign_in)
    LinearLayout mLlSignIn;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.iv_head)
    CircleImageView mIvHead;

    @BindView(R.id.tv_active)
    TextView mTvActive;

    @BindView(R.id.tv_score)
    TextView mTvScore;

    @BindView(R.id.fm_exchange_list_red_point)
    View exchangeListRedPoint;

    /**
     * Despite its name, this holds the task title that initTask sets to "(n/3)" progress.
     */
    @BindView(R.id.tv_get_active)
    TextView tvSignTimesTitle;

    @BindView(R.id.tv_sign_times_goto)
    ImageView tvSignTimesGoto;

    @BindView(R.id.rl_watch_video)
    RelativeLayout mRlWatchVideo;

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.fl_banner)
    FrameLayout mFlBanner;
    @BindView(R.id.tv_sign_times_desc)
    TextView mTvSignTimesDesc;
    @BindView(R.id.tv_sign_times_desc2)
    TextView mTvSignTimesDesc2;


    @BindView(R.id.rl_share_app)
    RelativeLayout mRlShareApp;

    /**
     * Task row whose click id is rl_sign_times; it is shown only when ads are on.
     */
    @BindView(R.id.rl_sign_times)
    RelativeLayout mRlGetActive;

    /**
     * Both calendar permissions are checked and requested together by signInNotice.
     */
    private static final String[] CALENDAR_PERMISSIONS = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};// 日历权限

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initLayout() {
        //注册广播
        EventBusHelper.register(this);

        // BaseApplication keeps these views, so later updateScore/updateActive calls from other
        // screens refresh this tab; the two update calls here fill them now.
        BaseApplication.setMineScoreTv(mTvScore);
        BaseApplication.updateScore();
        BaseApplication.setTvActiveMine(mTvActive);
        BaseApplication.updateActive();

        // With ads off, the video, banner and task rows are hidden. The share row is hidden only
        // when sharing is also disabled; with ads on it stays visible whatever OPEN_SHARE is.
        if (AdConfig.OPEN_AD) {
            mRlWatchVideo.setVisibility(View.VISIBLE);
            mFlBanner.setVisibility(View.VISIBLE);
            mRlGetActive.setVisibility(View.VISIBLE);
            initBanner();
        } else {
            mRlWatchVideo.setVisibility(View.GONE);
            mFlBanner.setVisibility(View.GONE);
            mRlGetActive.setVisibility(View.GONE);
            if (!Constant.OPEN_SHARE) {
                mRlShareApp.setVisibility(View.GONE);
            }
        }
        initTask();
        // This must match the branches in doDrawLuckyWheelThreeTimes. For example, a score of
        // 12000 advertises 5 activity points and later grants 5 activity, while 8000 advertises
        // and grants 300 coins.
        if (SpScore.getScore() > 10000) { // 活跃度
            mTvSignTimesDesc.setText(Html.fromHtml("5"));
            mTvSignTimesDesc2.setText(Html.fromHtml("活跃度"));
        } else {
            mTvSignTimesDesc.setText(Html.fromHtml("300"));
            mTvSignTimesDesc2.setText(Html.fromHtml("金币"));
        }

    }

    private void initBanner() {
        // The order of this list is the click position used by the switch below, so reordering
        // images means reordering the cases too.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.shijie_jika);
        list.add(R.mipmap.shijie_luck_wheel);
        list.add(R.mipmap.shijie_one_line);
        list.add(R.mipmap.shijie_daka);
        list.add(R.mipmap.shijie_dati);
        list.add(R.mipmap.shijie_draw);
        // Any exception while configuring the banner is printed and swallowed, so the rest of the
        // screen still works.
        try {
            mBanner
                    .setAdapter(new MineBannerAdapter(list))
                    .addBannerLifecycleObserver(this)
                    .setIndicator(new CircleIndicator(requireActivity()))
                    .setOnBannerListener((data, position) -> {
                        //点击轮播图
                        if (!SpUser.checkLogin()) {
                            // A logged-out tap only opens login; the banner tap is not replayed
                            // afterwards.
                            showLoginDialog();
                            return;
                        }
                        // Positions 0 to 5 match the six images; position 5 starts its page
                        // through the activity's own launch helper instead of toLinkPageNormal.
                        switch (position) {
                            case 0:
                                toLinkPageNormal(CardCollectActivity.class); //集卡活动
                                break;
                            case 1:
                                toLinkPageNormal(LuckyWheelActivity.class); //幸运大转盘
                                break;
                            case 2:
                                toLinkPageNormal(OneLineActivity.class); //一笔画
                                break;
                            case 3:
                                toLinkPageNormal(ClockInActivity.class); //打卡活动
                                break;
                            case 4:
                                toLinkPageNormal(AnswerActivity.class); //答题活动
                                break;
                            case 5:
                                SecondKillActivity.launch(requireActivity()); //秒杀活动
                                break;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void shareApp() {
        // The listener needs the fragment to reach its activity and fragment manager when the
        // share result arrives.
        UmSharePlug.getInstance().share(getActivity(), new ShareAppListener(this, getActivity()));
    }

    /**
     * Plays a rewarded video. On reward it adds 1 activity point of the mine-video type, shows the
     * activity dialog for 1 and refreshes the shared activity counter.
     */
    private void getActive() {
        AdManage.getInstance().showRewardVideoAd(requireActivity(), new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                //观看视频回调
                ActiveModel.getInstance().addActiveCheckLogin(requireActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, new Callable<ActiveBean>() {
                    @Override
                    public void call(ActiveBean bean) {
                        DialogUtil.showActiveLoopDialog(getActivity(), getChildFragmentManager(), 1);
                        //刷新用户活跃度
                        BaseApplication.updateActive();
                    }
                });
            }
        });
    }


    @OnClick({R.id.rl_sign_times, R.id.ll_sign_in, R.id.fm_dry_sheet, R.id.tv_name, R.id.iv_service, R.id.iv_setting, R.id.fm_cd_key, R.id.rl_watch_video, R.id.rl_share_app, R.id.iv_head, R.id.iv_feedback, R.id.ll_mine_exchange_record, R.id.ll_my_bag, R.id.ll_address, R.id.ll_get_active, R.id.ll_get_score})
    public void onViewClicked(View view) {
        // FastClickUtil gets the view id; a true result drops the tap before any branch runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_sign_times:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                doDrawLuckyWheelThreeTimes();
                break;
            case R.id.ll_get_score:
                // Does nothing with ads off. A logged-out user gets no login prompt here, unlike
                // most branches.
                if (AdConfig.OPEN_AD) {
                    if (!SpUser.checkLogin()) {
                        return;
                    }
                    DialogUtil.showGetScoreDialog((BaseActivity) getActivity(), "观看广告获取金币兑换福利");
                }
                break;
            // Logged in, tapping the name or avatar does nothing.
            case R.id.tv_name:
            case R.id.iv_head:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                }
                break;
            case R.id.fm_cd_key:
                if (SpUser.checkLogin()) {
                    DialogUtil.showScoreExchangeDialog(getChildFragmentManager());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.fm_dry_sheet:
                // No login check guards this page.
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.rl_share_app:
                shareApp();
                break;
            case R.id.ll_get_active:
                if (AdConfig.OPEN_AD) {
                    if (!SpUser.checkLogin()) {
                        return;
                    }
                    // The dialog's action starts getActive, so the video plays only after the user
                    // confirms.
                    DialogUtil.showFreeDialog(getContext(), "观看广告获取活跃度", "立即获取", false, new CallBack() {
                        @Override
                        public void call(Object obj) {
                            getActive();
                        }
                    });
                }
                break;
            case R.id.iv_service:
                if (!SpUser.checkLogin()) {
                    // Here the login listener goes straight on to customer service, so the tap is
                    // not lost. showLoginDialog, by contrast, only refreshes the name and avatar.
                    DialogUtil
                            .showLoginDialog(getActivity().getSupportFragmentManager())
                            .setLoginListener(this::startCustomerService);
                    return;
                }
                startCustomerService();
                break;
            case R.id.iv_setting:
                toLinkPageNormal(SettingActivity.class);
                break;
            case R.id.iv_feedback:
                toLinkPageNormal(FeedbackActivity.class);
                break;
            case R.id.ll_mine_exchange_record:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                toLinkPageNormal(ExchangeRecordActivity.class);
                break;
            case R.id.ll_address:
                if (SpUser.checkLogin()) {
                    // The H5 page gets the stored token in its URL query.
                    startActivity(new Intent(getContext(), H5Activity.class)
                            .putExtra(H5Activity.KEY_URL, "https://www.mine-service.example/static/html/address/index.html#/?token=" + SpToken.getToken()));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.ll_my_bag:
                if (SpUser.checkLogin()) {
                    // Opens the backpack page on its backpack tab.
                    MyBackpackActivity.launch(requireActivity(), MyBackpackActivity.TAB_BACKPACK);
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.ll_sign_in:
                if (SpUser.checkLogin()) {
                    querySignData();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_watch_video:
                if (SpUser.checkLogin()) {
                    showVideo();
                } else {
                    showLoginDialog();
                }
                break;
        }
    }

    /**
     * With both permissions held, it adds the reminder at once. Otherwise it shows a toast and
     * requests them at runtime, adding the reminder only in the granted callback and showing a
     * toast on denial.
     */
    private void signInNotice() {
        // 一、签到 添加事件提醒到日历
        // 注意：Android 6.0以上，需要检查有没有日历权限是否打开，因为是涉及到用户隐私的权限
        if (AndPermission.hasPermissions(getContext(), CALENDAR_PERMISSIONS)) {
            notifyCalendar();
        } else {
            ToastUtil.show("请先获取日历权限");
            AndPermission.with(getContext())
                    .runtime()
                    .permission(CALENDAR_PERMISSIONS)
                    // 授权后设置日历提醒
                    .onGranted((List<String> grantedList) ->
                            notifyCalendar()
                    )
                    .onDenied((List<String> deniedList) ->
                            ToastUtil.show("提醒需要日历权限")
                    )
                    .start();
        }
    }

    private void notifyCalendar() {
        // Title and description embed the app name from metadata. Success gets a toast only when
        // addEvent returns true; a false result stays silent.
        if (CalendarUtil.addEvent(getContext(), true, "【" + MetaDataPlug.getAppName(getContext()) + "】签到啦 ~ 上万金币领到你手软！", "【" + MetaDataPlug.getAppName(getContext()) + "】签到！稀有物品等你抢！", 10000L, 0L)) {
            ToastUtil.show("提醒设置成功");
        }
    }

    private void querySignData() {
        // Sign-in data lookup and its UI are left to SignHelper with the host activity.
        SignHelper.querySignData(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request and result code of both 33 enter this branch; any other pair just gets
        // the superclass handling. The grant is a fixed 500 of the bind-phone score type.
        if (requestCode == 33 && resultCode == 33) {
            // 绑定手机号
            new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "500", ScoreModel.TYPE_SCORE_BIND_PHONE, bean -> {
                // With ads on, the loop dialog shows the reward. Without ads, a simple dialog
                // shows it, and confirming refreshes the app-wide score.
                if (AdConfig.OPEN_AD) {
                    DialogUtil.showLoopDialog(getActivity(), getActivity().getSupportFragmentManager(), bean.getRewardScore());
                } else {
                    DialogUtil.showFreeDialog(getContext(), "获得金币" + bean.getRewardScore(), "知道了", false, new CallBack() {
                        @Override
                        public void call(Object obj) {
                            BaseApplication.updateScore();
                        }
                    });
                }
            });
        }
    }

    /**
     * 看视频
     */
    private void showVideo() {
        // The callback keeps this fragment so it can reach the activity after the ad finishes.
        AdManage.getInstance().showRewardVideoAd(getActivity(), new WatchVideoCallback(this));
    }

    private void showLoginDialog() {
        // After a successful login, only the name and avatar are refreshed, from SpUser.
        DialogUtil
                .showLoginDialog(getActivity().getSupportFragmentManager())
                .setLoginListener(() -> {
                    mTvName.setText(SpUser.getUserInfo().getName());
                    ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
                });
    }

    private void startCustomerService() {
        // With ads on, the "vivo" channel skips straight to the page, and other channels must
        // first accept a watch-ad dialog. With ads off, the page opens directly.
        if (AdConfig.OPEN_AD) {
            if (TextUtils.equals(ChannelPlug.getChannel(getContext()), "vivo")) {
                openCustomer();
            } else {
                DialogUtil.showSimpleAdDialog(getActivity(), "观看广告进入客服中心", "", "立即观看", (Object object) -> {
                    openCustomer();
                });
            }
        } else {
            openCustomer();
        }
    }

    private void openCustomer() {
        // The user id and URI-encoded name go into the help page URL. Callers reach this only
        // after a login check or a login callback, since it reads SpUser.getUserInfo().
        startActivity(new Intent(getContext(), H5Activity.class)
                .putExtra(H5Activity.KEY_URL, "http://www.mine-service.example/static/html/app/index.html#/pages/problem/problem?uid=" + SpUser.getUserInfo().getId() + "&name=" + Uri.encode(SpUser.getUserInfo().getName())));
    }

    /**
     * 登录成功的事件
     *
     * @param loginStatusEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(LoginStatusEvent loginStatusEvent) {
        //拿到用户
        initUserInfo();
    }

    /**
     * 成功任务的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyTaskStatusEvent(DailyTaskStatusEvent event) {
        // Re-renders the three-spin task row whenever a daily task event arrives on the main
        // thread.
        initTask();
    }

    private void initUserInfo() {
        // Logged out, the placeholder text and default avatar are shown. The score text comes from
        // ScoreManager either way.
        if (SpUser.checkLogin()) {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
        } else {
            mTvName.setText("点击登录");
            mIvHead.setImageResource(R.mipmap.ic_bind_account);
        }
        mTvScore.setText(String.valueOf(ScoreManager.getInstance().getScore()));
    }

    @Override
    public void onDestroy() {
        // Unregistering here balances the register in initLayout; without it the bus would keep
        // delivering events to a destroyed fragment.
        super.onDestroy();
        //解绑广播
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs each time the tab resumes, so progress made on other screens shows up.
        hasTowerCount();
        initUserInfo();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 是否有塔没领的红点消息取消，有就显示出来
     */
    private void hasTowerCount() {
        RankingModel.getInstance().hasTowerCount(new Callable<Integer>() {
            @Override
            public void call(Integer count) {
                // Only a count of exactly 1 shows the red point; every other value hides it.
                exchangeListRedPoint.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 转三次幸运大转盘领取奖励
     */
    private void doDrawLuckyWheelThreeTimes() {

        // The claimed flag is checked before the spin count, so once claimed, every tap gets the
        // come-back-tomorrow dialog.
        int luckyWheelDrawTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        if (UserInfo.isRewardMineSignIns()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", false, null);
            return;
        }
        // Fewer than 3 spins opens the wheel. At 3 or more, the reward depends on score; for
        // example, 3 spins with a score of 15000 grants 5 activity, and with 9000 grants 300
        // coins.
        if (luckyWheelDrawTimes < 3) {
            //跳转到转盘界面
            toLinkPageNormal(LuckyWheelActivity.class);
        } else {
            if (SpScore.getScore() > 10000) { // 活跃度
                ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 5, true, new Callable<ActiveBean>() {
                    @Override
                    public void call(ActiveBean bean) {
                        DialogUtil.showActiveLoopDialog(requireActivity(), getChildFragmentManager(), 5);
                        // The flag is set only in the success callback, so a failed grant leaves
                        // the task claimable; initTask then swaps in the completed image.
                        UserInfo.rewardMineSignIns(); // 置状态标记
                        initTask();
                    }
                });
            } else {
                //领取金币
                new ScoreModel().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, "300", ScoreModel.TYPE_SCORE_1, new Callable<ScoreBean>() {
                    @Override
                    public void call(ScoreBean scoreBean) {
                        // The context is cast to BaseActivity, so the host activity must be one.
                        DialogUtil.showLoopDialog((BaseActivity) getContext(), getChildFragmentManager(), scoreBean.getRewardScore());
                        UserInfo.rewardMineSignIns(); // 置状态标记
                        initTask();
                    }
                });
            }
        }
    }

    private void initTask() {
        // With 3 or more spins the title stays at "(3/3)", so 5 spins still reads 3/3, and the
        // button shows claim or completed by the flag. Below 3 it shows the real count, such as
        // "(1/3)", with the to-do button.
        int luckyWheelDrawTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        if (luckyWheelDrawTimes >= 3) {
            // The null checks let this run from event callbacks even when the views are not bound.
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText("转三次转盘（3/3）");
            }
            if (tvSignTimesGoto != null) {
                if (!UserInfo.isRewardMineSignIns()) {
                    tvSignTimesGoto.setImageResource(R.mipmap.my_btn_to_get);
                } else {
                    tvSignTimesGoto.setImageResource(R.mipmap.bg_common_end_complete);
                }
            }
        } else {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText(String.format("转三次转盘（%d/3）", luckyWheelDrawTimes));
            }
            if (tvSignTimesGoto != null) {
                tvSignTimesGoto.setImageResource(R.mipmap.bt_my_to_do);
            }
        }
    }
}
