/*
 * Shows a live ranking for one exchange entry, chosen by the id, pid, type and product name in the
 * launching Intent, and lets the user climb it. getRankInfo loads the list from RankingModel,
 * fills the top three podium slots and hands the rest to RankingListAdapter, then starts
 * mHandler's once-a-second countdown. Climbing goes through doRushRank or the rush-card dialog,
 * usually behind a reward video ad. Each climb calls addRank or useRushCard, which re-render in
 * the same way. These paths share status, takeCount, limit, itemList and mMessage: itemList keeps
 * the previous list so each entry's online tag can be carried from one load to the next. When
 * status is 2 or 3 the round is treated as finished and freshFinishStatus hides the climbing
 * controls.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.RankingListAdapter;
import com.pritania.cache.notice.SpNotice;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.RankingRemindDialog;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.entity.RankingResultBean;
import com.pritania.entity.RushCardBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.model.ActiveModel;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.GetRushCardCallBack;
import com.pritania.plugs.NewRankingCallBack;
import com.pritania.plugs.RankingResultCallBack;
import com.pritania.plugs.SimpleListener;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;
import com.pritania.util.Util;
import com.pritania.util.guide.rank.RankGuideUtil;
import com.pritania.util.log.KLog;
import com.sunfusheng.marqueeview.MarqueeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mActivity, used in many callbacks below, is not declared in this class and is inherited through
 * BaseActivity, whose getLayout and initLayout hooks this class fills in.
 */
public class RankingActivity extends BaseActivity {

    /**
     * Intent extra keys written by launch and read back in initLayout; a missing KEY_ID reads as
     * -1, which closes the screen.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_PID = "key_pid";
    public static final String KEY_PRODUCT_NAME = "key_product_name";
    public static final String KEY_TYPE = "key_type";
    @BindView(R.id.sc_rank_body)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_exchange_good_name)
    TextView mExchangeName;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_exchange_good_name_edit)
    View goodsOrderEditEntrance;
    @BindView(R.id.tv_title_right)
    TextView titleRight;
    @BindView(R.id.iv_first_white)
    ImageView mFirstIcon;
    @BindView(R.id.tv_first_name)
    TextView tvFirstName;
    @BindView(R.id.tv_first_count)
    TextView tvFirstCount;
    @BindView(R.id.iv_second_white)
    ImageView mSecondIcon;
    @BindView(R.id.tv_second_name)
    TextView tvSecondName;
    @BindView(R.id.tv_second_count)
    TextView tvSecondCount;
    @BindView(R.id.iv_third_white)
    ImageView mThirdIcon;
    @BindView(R.id.tv_third_name)
    TextView tvThirdName;
    @BindView(R.id.tv_third_count)
    TextView tvThirdCount;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.iv_my_rank_icon)
    ImageView ivMyIcon;
    @BindView(R.id.tv_my_rank_num)
    TextView tvMyNum;
    @BindView(R.id.tv_my_rank_count)
    TextView tvMyCount;
    @BindView(R.id.tv_ranking_take_count)
    TextView tvRankTakeCount;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.tv_rank_alert_time)
    TextView tvRankTime;
    @BindView(R.id.tv_onclick_rush)
    TextView tvOnclickRush;
    @BindView(R.id.tv_onclick_help)
    TextView tvOnclickHelp;
    @BindView(R.id.ar_help_list_entrance)
    View helpListEntrance;
    @BindView(R.id.cl_my_rank_rush)
    View rankRushLayout;
    @BindView(R.id.ar_draw_entrance)
    SVGAImageView drawEntrance;
    @BindView(R.id.ar_fragment_entrance)
    View fragmentEntrance;
    @BindView(R.id.ar_fragment_entrance_time_tv)
    TextView fragmentEntranceTimeTv;
    @BindView(R.id.ar_first_online_tag)
    View firstOnlineTag;
    @BindView(R.id.ar_second_online_tag)
    View secondOnlineTag;
    @BindView(R.id.ar_third_online_tag)
    View thirdOnlineTag;
    @BindView(R.id.ar_rush_image)
    ImageView ivRushImage;
    @BindView(R.id.cl_rank_rush)
    ConstraintLayout clRankRush;
    @BindView(R.id.scrollView_main)
    View scrollView;
    @BindView(R.id.rl_bottom_rush)
    RelativeLayout rlBottomRush;

    /**
     * Marquee lines, built once in initLayout and handed to mMarqueeView.
     */
    private List<String> marqueeList = new ArrayList<>();
    /**
     * Full ranking list from the previous load, top three included, because it is copied before
     * those three are removed for the adapter. Later loads match entries against it by name and id
     * to decide each entry's online flag. The Item objects are shared with that load's bean, not
     * cloned.
     */
    private List<NewRankingBean.Item> itemList = new ArrayList<>();

    /**
     * Latest countdown message; arg1 is the remaining seconds. The handler replaces it every tick,
     * and addRank and useRushCard read its arg1 to choose the button layout, so they rely on
     * getRankInfo having already set it.
     */
    private Message mMessage;
    private RankingListAdapter rankingListAdapter;
    /**
     * Round status from the last ranking load; 2 and 3 are handled as a finished round everywhere
     * in this class, and only 2 triggers the reward claim.
     */
    private int status;

    /**
     * Cleared to null at the start of each getRushCard call and set again only when the response
     * is non-null.
     */
    private RushCardBean mRushCardBean = null;

    /**
     * Rush card state from getRushCard: 1 shows the confirm-and-watch-ad dialog, 2 shows a toast,
     * 3 offers a way to get a card. It stays 0 until the first response, so taps before then do
     * nothing.
     */
    private int rushCardStatus;

    /**
     * Lets checkOnline ignore the interval's first tick, which fires at once, so the first reload
     * in that loop happens three minutes after start.
     */
    private boolean isFirstCheck = true;

    /**
     * Subscription from checkOnline; onDestroy disposes it.
     */
    private Disposable mDisposable;

    @Override
    protected int getLayout() {
        return R.layout.activity_ranking;
    }
    @Override
    protected void initLayout() {
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers run only
        // while this screen exists.
        EventBusHelper.register(this);
        setStatusBarDarkFont(false);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give -1 for the three ints and null for the name; the null name is
            // handled by the isEmpty check below.
            mId = intent.getIntExtra(KEY_ID, -1);
            mPid = intent.getIntExtra(KEY_PID, -1);
            mType = intent.getIntExtra(KEY_TYPE,-1);
            mProductName = intent.getStringExtra(KEY_PRODUCT_NAME);
        }
        // finish() only schedules the close, so the setup below still runs; getRushCard and
        // useRushCard skip ids of 0 or less themselves.
        if (mId == -1) {
            noFindExchangeInfo();
        }
        // This is a static setter on SmartRefreshLayout, so it sets the default header for every
        // refresh layout that asks for one from now on, not only this screen's.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent , R.color.white);
            return new ClassicsHeader(context).setEnableLastTime(false);
        });
        // Pull-to-refresh uses the isAuto path, which carries online flags over from itemList
        // instead of drawing new ones at random, and does not start checkOnline again.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getRankInfo(true));

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The right title button opens a rules page in H5Activity; which of the two pages opens
        // depends only on whether mPid is 1.
        titleRight.setOnClickListener(view -> startActivity(new Intent(this , H5Activity.class)
                .putExtra(H5Activity.KEY_URL, mPid == 1 ?
                        "http://www.rules-host.example/static/html/ticket_rule_jb_phone.html" :
                        "http://www.rules-host.example/static/html/ranking_rule_jb_phone.html")));

        if (!TextUtils.isEmpty(mProductName)) {
            // Swaps one term inside the product name for another before showing it; the rest of
            // the name is unchanged.
            mExchangeName.setText(mProductName.replace("点券", "福券"));
        }

        rankingListAdapter = new RankingListAdapter();
        rvRanking.setLayoutManager(new LinearLayoutManager(this));
        rvRanking.setAdapter(rankingListAdapter);

        // The three requests are started together and their callbacks may arrive in any order, so
        // each one updates only its own views and fields.
        getRankInfo(false);
        getRushCard();
        getFragmentCount();
        String[] productName = {"iPhone13 Pro" , "SK-II 臻致铂金套装" , "iPad Pro" ,"iPad Pro" ,"Phone13" ,
                                "米家空气净化器" , "京东购物卡 ¥2000" ,"Apple Watch Series 7" , "HUAWEI 50 Pro" , "小米笔记本 Pro X14",
                                "MacBook Pro 新款" , "米家扫地机器人2" , "戴森吹风机Supersonic HD08" , "戴森套装hs01自动美发造型器" , "飞天茅台 53度 500ml",
                                "HUAWEI 50 Pro" , "iPhone12 Pro Max"};
        // Builds one marquee line per product name, 17 in all, each with a masked id from a fresh
        // CommonUtil.genUid call, so the user ids change on every launch.
        for (int i = 0; i < productName.length; i++) {
            marqueeList.add(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()) , productName[i]));
        }
        mMarqueeView.startWithList(marqueeList);
        // Every marquee item opens the same ExchangeDetailActivity with no extras, whatever
        // position was tapped.
        mMarqueeView.setOnItemClickListener((position, view) -> {
            Intent detailIntent = new Intent();
            detailIntent.setClass(this, ExchangeDetailActivity.class);
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(detailIntent);
        });

        // An interstitial ad is shown on entry only when the AdConfig.OPEN_AD flag is set.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showNewInsertAd(this, null);
        }

    }

    /**
     * Posting to scrollView delays the guide until the views are laid out, so RankGuideUtil can
     * measure them. The four target views go in a fixed order, and isFreshFinish tells the guide
     * whether the round has already ended.
     */
    private void showRankGuide(boolean isFreshFinish) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                List<View> list = new ArrayList<>();
                list.add(scrollView);
                list.add(ivRushImage);
                list.add(tvRankTime);
                list.add(clRankRush);
                RankGuideUtil.showRankGuide1(mActivity , isFreshFinish , list);
            }
        });
    }

    /**
     * Handles every clickable entrance on the screen. FastClickUtil drops a repeat tap on the same
     * view id when it comes too soon, before any dialog or activity is opened.
     */
    @OnClick({R.id.ll_ranking_help, R.id.tv_exchange_good_name_edit, R.id.tv_onclick_help, R.id.cl_rank_rush, R.id.cl_my_rank_rush,
    R.id.ar_help_list_entrance , R.id.ar_draw_entrance , R.id.ar_fragment_entrance})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.ll_ranking_help:
                // Same rule-page choice as the title button: the mPid == 1 page or the other one.
                startActivity(new Intent(this , H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, mPid == 1 ?
                                "http://www.rules-host.example/static/html/ticket_rule_jb_phone.html" :
                                "http://www.rules-host.example/static/html/ranking_rule_jb_phone.html"));
                break;
            case R.id.tv_exchange_good_name_edit:
                // Type 2 orders edit their info in FragmentExchangeInfoUpdateActivity. Other types
                // go there too, but only with a valid id.
                if (mType == 2) {
                    FragmentExchangeInfoUpdateActivity.launch(mActivity , mId);
                }else {
                    if (mId != -1)
                        FragmentExchangeInfoUpdateActivity.launch(mActivity , mId);
                }
                break;
            case R.id.tv_onclick_help:
                // Shows a copy dialog with the help text Util builds from mId, for sharing to get
                // help from friends.
                DialogUtil.showRankingCopyDialog(getSupportFragmentManager() , Util.getHelpStr(mId));
                break;
            case R.id.cl_rank_rush:
                // doRushRank decides whether the tap spends an attempt, an activity point or
                // nothing.
                doRushRank();
                break;
            case R.id.cl_my_rank_rush:
                // Branches on rushCardStatus as last fetched by getRushCard. Any other value, including
                // the initial 0, does nothing.
                switch (rushCardStatus) {
                    case 1:
                        // Status 1 flow: confirm dialog, then reward video, then the zoom.svga
                        // animation dialog. useRushCard runs only from the animation's listener,
                        // so the card is spent only after the ad has paid out and the animation
                        // has ended.
                        DialogUtil.showRankingRemindDialog(getSupportFragmentManager(), "" ,"",
                                "确定使用冲刺卡吗？" ,"看广告使用冲刺卡" ,"暂不使用",
                                new RankingRemindDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        AdManage.getInstance().showRewardVideoAd(RankingActivity.this, new RewardVideoAdCallBackImpls() {
                                            @Override
                                            public void onReward() {
                                                DialogUtil.showSVGADialog(getSupportFragmentManager(), "zoom.svga", new SimpleListener() {
                                                    @Override
                                                    public void onListen() {
                                                        useRushCard();
                                                    }
                                                });
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        break;
                    case 2:
                        ToastUtil.show("冲刺卡本场次已经使用");
                        break;
                    case 3:
                        // Status 3 explains the card and, on confirm, opens SecondKillActivity;
                        // cancel does nothing.
                        DialogUtil.showRankingRemindDialog(getSupportFragmentManager(), "冲刺卡",
                                "用户使用冲刺卡可以随机获得 20~50层楼层", "", "前往获取", "", new RankingRemindDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        SecondKillActivity.launch(mActivity);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        break;
                }
                break;
            case R.id.ar_help_list_entrance:
                // Fetches the helper list before showing its dialog; nothing is shown until the
                // request returns.
                getRankHelpList();
                break;
            case R.id.ar_draw_entrance:
                // Opens the lottery with this entry's pid, id and type and a fixed trailing
                // argument of 1, the same call showRankEndDrawDialog makes.
                DrawLotteryActivity.launch(mActivity , mPid , mId , mType , 1);
                break;
            case R.id.ar_fragment_entrance:
                // Opens the puzzle screen for this pid with a fixed mode argument of 3.
                PuzzleComposeActivity.launch(mActivity , mPid ,3);
                break;
        }
    }

    /**
     * Picks how a climb is paid for. Nothing happens when the round is over (status 2 or 3). With
     * attempts left (takeCount > 0), a reward ad leads to addRank. With none left but conversions
     * available (limit > 0) and an activity score above 0, a reward ad leads to spending activity
     * and turning it into an attempt. Otherwise a dialog names the next refresh time.
     */
    private void doRushRank() {
        if (status == 2 || status == 3)
            return;
        if (takeCount > 0) {
            AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    addRank();
                }
            });
        } else {
            if (limit > 0) {
                // The activity score is checked before the ad is shown, so a user with no activity
                // gets the toast instead of an ad.
                if (ScoreManager.getInstance().getActive() > 0) {
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // takeCount is checked again after the ad because a load that finished
                            // while the ad played can change it. Only an exact 0 goes on, so the
                            // -1 that freshFinishStatus sets also stops it.
                            if (takeCount == 0) {
                                // Passes TYPE_ACTIVE_RANKING and 1 to ActiveModel. Its callback
                                // then calls addJump, whose response gives the new takeCount, and
                                // addRank runs only if that count is above 0.
                                ActiveModel.getInstance().addActiveCheckLogin(mActivity, ActiveModel.TYPE_ACTIVE_RANKING, 1, false, data -> {
                                    RankingModel.getInstance().addJump(RankingActivity.this, mId, true, new NewRankingCallBack() {
                                        @Override
                                        public void onRankingInfo(NewRankingBean newRankingBean) {
                                            // The field is overwritten here, so the attempt label
                                            // can lag until the next load redraws it.
                                            takeCount = newRankingBean.getTakeCount();
                                            if (takeCount > 0){
                                                addRank();
                                            }
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                });
                            }
                        }
                    });
                } else {
                    ToastUtil.show("活跃度不足");
                }
            } else {
                //调用手机系统获取时间
                Calendar calendar = Calendar.getInstance();
                // Calendar.HOUR is 0–11 and AM_PM is 0 for AM, so hour is the 24-hour clock hour
                // 0–23. For example, 3 PM gives 3 + 12 = 15. Hours 0–7 name 08:00 as the next
                // refresh, 8–15 name 16:00, and 16–23 name 00:00.
                final int amPm = calendar.get(Calendar.AM_PM);
                final int hour;
                if (amPm == Calendar.AM) {
                    hour = calendar.get(Calendar.HOUR);
                } else {
                    hour = calendar.get(Calendar.HOUR) + 12;
                }
                // Hour 0–7 names 08:00, 8–15 names 16:00, 16–23 names 00:00; for example 20:30
                // gives hour 20 and the 00:00 message.
                if (hour <= 7) {
                    DialogUtil.showRankingTimeOutDialog(this, "啊噢~本时段的垒楼次数已经用完咯，<b><font color=\"#F25250\">08:00</font></b>会再次刷新垒楼次数，记得来保卫名次噢~", "确定");
                } else if (hour <= 15){
                    DialogUtil.showRankingTimeOutDialog(this, "啊噢~本时段的垒楼次数已经用完咯，<b><font color=\"#F25250\">16:00</font></b>会再次刷新垒楼次数，记得来保卫名次噢~", "确定");
                } else {
                    DialogUtil.showRankingTimeOutDialog(this, "啊噢~本时段的垒楼次数已经用完咯，<b><font color=\"#F25250\">00:00</font></b>会再次刷新垒楼次数，记得来保卫名次噢~", "确定");
                }
            }
        }
    }

    /**
     * Loads rush card state for this entry. An id of 0 or less skips the request, and a null
     * response leaves rushCardStatus and cardId as they were.
     */
    private void getRushCard() {
        if (mId <= 0) {
            return;
        }
        mRushCardBean = null;
        RankingModel.getInstance().getRushCard(this , String.valueOf(mId), true, new GetRushCardCallBack() {
            @Override
            public void onRushCard(RushCardBean rushCardBean) {
                if (rushCardBean == null) {
                    return;
                }
                mRushCardBean = rushCardBean;
                rushCardStatus = rushCardBean.getStatus();
                KLog.d("getRushCard  " + rushCardStatus + "  ");
                // Only status 1 (a usable card) gets the bright image; statuses 2 and 3 both get
                // the gray flag.
                if (rushCardStatus == 1) {
                    ivRushImage.setImageResource(R.mipmap.bg_my_rank_rush);
                }
                else {
                    ivRushImage.setImageResource(R.mipmap.ic_rush_flag_gray);
                }
                // cardId is what useRushCard sends; it falls back to 0 when the response has no
                // sprint card.
                RushCardBean.SprintCard sprintCard = rushCardBean.getSprintCard();
                if (sprintCard != null) {
                    cardId = sprintCard.getId();
                }
                else {
                    cardId = 0;
                }
            }
            @Override
            public void onError() {

            }
        });
    }

    /**
     * The dialog's boolean is limit == -1, which is true after freshFinishStatus has run, that is
     * once the round is over, or if the server itself sent -1.
     */
    private void getRankHelpList() {
        RankingModel.getInstance().getRankHelpList(this, mId, new Callable<List<RankHelpListInfo>>() {
            @Override
            public void call(List<RankHelpListInfo> data) {
                DialogUtil.showHelpListDialog(getSupportFragmentManager() , limit == -1 , data, new SimpleListener() {
                    @Override
                    public void onListen() {
                        // The dialog's action leads to the same copy dialog as the help button.
                        DialogUtil.showRankingCopyDialog(getSupportFragmentManager(), Util.getHelpStr(mId));
                    }
                });
            }
        });
    }

    /**
     * Remaining activity-to-floor conversions from the last load. A value above 0 enables the
     * activity path in doRushRank and the stay dialog in onBackPressed; freshFinishStatus sets it
     * to -1.
     */
    private int limit;

    /**
     * isAuto is false only for the first load in initLayout; pull-to-refresh and the end of the
     * countdown pass true. The model's third argument is the inverse of isAuto, and only the first
     * load draws random online flags and starts checkOnline.
     */
    private void getRankInfo(boolean isAuto) {
        RankingModel.getInstance().getRankingList(this, mId, !isAuto, true , new NewRankingCallBack() {
            @Override
            public void onRankingInfo(NewRankingBean newRankingBean) {
                if (newRankingBean == null){
                    return;
                }
                // jumpInfo carries the user's own position, avatar and floor count for the bottom
                // bar.
                if (newRankingBean.getJumpInfo() != null) {
                    NewRankingBean.JumpInfo jumpInfo = newRankingBean.getJumpInfo();
                    tvMyNum.setText("" + jumpInfo.getPosition());
                    ImageUtils.loadCornersImage(ivMyIcon, jumpInfo.getImg(), 8);
                    tvMyCount.setText(String.valueOf(jumpInfo.getCount()));
                    // Only the element at index 10 is removed: a list of 11 becomes 10, and a list
                    // of 12 becomes 11.
                    if (newRankingBean.getList().size() > 10)
                        newRankingBean.getList().remove(10);
                }
                status = newRankingBean.getStatus();

                // Finished round: show the guide in its finished form, hide the climbing controls,
                // and clear every online flag so all tags below are hidden.
                if (status == 3 || status == 2) {
                    showRankGuide(true);
                    freshFinishStatus();
                    for (int i = 0; i < newRankingBean.getList().size(); i++) {
                        newRankingBean.getList().get(i).setOnline(false);
                    }
                    itemList.clear();
                    itemList.addAll(newRankingBean.getList());
                    if (status == 2){
                        // Status 2 alone claims the round's reward, using the bean's id and type.
                        // A rank above 10 with a non-negative integral shows the result dialog
                        // (rank 15 with 0 points still shows it). A rank of 10 or better with
                        // draws left shows the draw entrance and its dialog, for example rank 3
                        // with 2 draws.
                        RankingModel.getInstance().receiveReward(RankingActivity.this, String.valueOf(newRankingBean.getId()), String.valueOf(newRankingBean.getType()), new RankingResultCallBack() {
                            @Override
                            public void onCallBack(RankingResultBean rankingResultBean) {
                                if (rankingResultBean != null) {
                                    if (rankingResultBean.getRanking() > 10 && rankingResultBean.getGetIntegral() >= 0) {
                                        DialogUtil.showRankingResultDialog(RankingActivity.this, String.valueOf(rankingResultBean.getRanking()), rankingResultBean.getGetIntegral(), null);
                                    } else if (rankingResultBean.getRanking() <= 10 && rankingResultBean.getDrawCount() > 0){
                                        initDrawEntrance(true , rankingResultBean.getRanking());
                                    }
                                }
                            }
                            @Override
                            public void onError() {

                            }
                        });
                    }
                } else {
                    //刷新前3名头像状态
                    if (!isAuto) {
                        // First load: the user's own entry, named 我 and whose id matches the
                        // stored user id, is always online, and every other entry is online at
                        // random.
                        Random random = new Random();
                        for (int i = 0; i < newRankingBean.getList().size(); i++) {
                            if (newRankingBean.getList().get(i).getName().equals("我") && SpUser.getUserInfo().getId().equals("" + newRankingBean.getList().get(i).getId()))
                                newRankingBean.getList().get(i).setOnline(true);
                            else {
                                newRankingBean.getList().get(i).setOnline(random.nextBoolean());
                            }
                        }
                    } else {
                        // Refresh path, with a nested match on name and id against the previous
                        // list. The user's own entry is always online. An entry whose count rose
                        // since the last load becomes online, and any other matched entry keeps
                        // its previous flag. An entry with no match keeps whatever flag came with
                        // the response.
                        for (int i = 0; i < itemList.size(); i++) {
                            NewRankingBean.Item previous = itemList.get(i);
                            for (int j = 0; j < newRankingBean.getList().size(); j++) {
                                NewRankingBean.Item current = newRankingBean.getList().get(j);
                                if (previous.getName().equals(current.getName()) &&  previous.getId() == current.getId()) {
                                    if (newRankingBean.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getId().equals("" + newRankingBean.getList().get(j).getId())){
                                        newRankingBean.getList().get(j).setOnline(true);
                                    }else if (current.getCount() > previous.getCount()) {
                                        newRankingBean.getList().get(j).setOnline(true);
                                    } else {
                                        newRankingBean.getList().get(j).setOnline(previous.isOnline());
                                    }
                                }
                            }
                        }
                    }
                    // The snapshot is replaced before the top three are removed below, so the next
                    // comparison covers the podium entries too.
                    itemList.clear();
                    itemList.addAll(newRankingBean.getList());
                    showRankGuide(false);

                    // Countdown milliseconds become whole seconds by integer division. For example
                    // 90061500 ms gives 90061 s, which the handler first shows as 25:01:01.
                    Message message = mHandler.obtainMessage();
                    message.arg1 = newRankingBean.getCountDown() / 1000;
                    mMessage = message;
                    //如果剩余时长小于一天,并且没有通知过该期
                    if (message.arg1 < 24 * 60 * 60 && !SpNotice.isRanking24HourNoticed(newRankingBean.getNum())  && status != 3) {
                        DialogUtil.showRankingRushDialog(RankingActivity.this , "冲刺阶段","恭喜用户进入本场次的最后24小时。 将为你开启好友助力获得无限垒楼模式。 祝你可以挺进前十获得兑换奖品。" , "确定",newRankingBean.getNum());
                    }

                    // Clearing pending messages first keeps a single tick chain running when loads
                    // repeat; the first tick comes one second later and shows the full value.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendMessageDelayed(message, 1000);
                    takeCount = newRankingBean.getTakeCount();
                    limit = newRankingBean.getLimit();
                    int leftSeconds = message.arg1;//剩余时间
                    tvRankTakeCount.setVisibility(View.VISIBLE);
                    tvOnclickRush.setVisibility(View.VISIBLE);
                    // Under 24 hours the button shrinks, with zero margins, and the help button
                    // and helper list appear. Otherwise the big button with 44/40 dp side margins
                    // is used and both are hidden.
                    if (leftSeconds < 24 * 60 * 60) {
                        tvOnclickHelp.setVisibility(View.VISIBLE);
                        clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_small);
                        helpListEntrance.setVisibility(View.VISIBLE);
                        setRankRushBtnMargin(false);
                    } else {
                        tvOnclickHelp.setVisibility(View.GONE);
                        clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_big);
                        helpListEntrance.setVisibility(View.GONE);
                        setRankRushBtnMargin(true);
                    }
                    // Label priority: attempts left first, then conversions left, then the next
                    // refresh time.
                    if (takeCount > 0) {
                        tvRankTakeCount.setText(String.format("本轮剩余次数：%d", takeCount));
                    } else {
                        if (limit > 0) {
                            tvRankTakeCount.setText("1活跃度兑换1层（" + limit + "）");
                        } else {
                            //调用手机系统获取时间
                            Calendar calendar = Calendar.getInstance();
                            // Same hour split as in doRushRank: hour is 0–23, and the label names the
                            // next refresh time of 08:00, 16:00 or 00:00.
                            final int amPm = calendar.get(Calendar.AM_PM);
                            final int hour;
                            if (amPm == Calendar.AM) {
                                hour = calendar.get(Calendar.HOUR);
                            } else {
                                hour = calendar.get(Calendar.HOUR) + 12;
                            }
                            if (hour <= 7) {
                                tvRankTakeCount.setText("次数将在08:00之后刷新");
                            } else if (hour <= 15){
                                tvRankTakeCount.setText("次数将在16:00之后刷新");
                            } else {
                                tvRankTakeCount.setText("次数将在00:00之后刷新");
                            }
                        }
                    }
                    // Only the first load starts checkOnline.
                    if (!isAuto)
                        checkOnline();
                }

                // The first three entries fill the podium. For an entry named 我 the tag depends
                // only on the round status; for any other entry it follows isOnline.
                NewRankingBean.Item first = newRankingBean.getList().get(0);
                ImageUtils.loadCircleImg(mFirstIcon, first.getImg());//头像
                tvFirstName.setText(first.getName());
                tvFirstCount.setText(String.valueOf(first.getCount()));
                if (first.getName().equals("我")) {
                    if (status == 3 || status == 2) {
                        firstOnlineTag.setVisibility(View.INVISIBLE);
                    }else {
                        firstOnlineTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (first.isOnline())
                        firstOnlineTag.setVisibility(View.VISIBLE);
                    else
                        firstOnlineTag.setVisibility(View.INVISIBLE);
                }
                NewRankingBean.Item second = newRankingBean.getList().get(1);
                ImageUtils.loadCircleImg(mSecondIcon, second.getImg());//头像
                tvSecondName.setText(second.getName());
                tvSecondCount.setText(String.valueOf(second.getCount()));

                if (second.getName().equals("我")) {
                    if (status == 3 || status == 2) {
                        secondOnlineTag.setVisibility(View.INVISIBLE);
                    }else {
                        secondOnlineTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (second.isOnline())
                        secondOnlineTag.setVisibility(View.VISIBLE);
                    else
                        secondOnlineTag.setVisibility(View.INVISIBLE);
                }
                // Unlike the first two slots, the third tag is hidden with GONE rather than
                // INVISIBLE, so it gives up its layout space.
                NewRankingBean.Item third = newRankingBean.getList().get(2);
                ImageUtils.loadCircleImg(mThirdIcon, third.getImg());//头像
                tvThirdName.setText(third.getName());//用户名
                tvThirdCount.setText(String.valueOf(third.getCount()));
                if (third.getName().equals("我")) {
                    if (status == 3 || status == 2) {
                        thirdOnlineTag.setVisibility(View.GONE);
                    }else {
                        thirdOnlineTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (third.isOnline())
                        thirdOnlineTag.setVisibility(View.VISIBLE);
                    else
                        thirdOnlineTag.setVisibility(View.GONE);
                }
                // Three removals at index 0 drop the podium entries, so the adapter starts at
                // fourth place; a list of 10 leaves 7 rows.
                newRankingBean.getList().remove(0);
                newRankingBean.getList().remove(0);
                newRankingBean.getList().remove(0);
                // The status is set on the adapter before the data so the rows are bound with the
                // current round state.
                rankingListAdapter.setStatus(status);
                rankingListAdapter.setNewData(newRankingBean.getList());
                mTvTitleName.setText(newRankingBean.getNum());//期数
                // The entrance image is refreshed on every load; initDrawEntrance(false, 0) only
                // updates its visibility and never opens the draw dialog.
                initDrawEntranceImage(newRankingBean.getImg());
                initDrawEntrance(false , 0);
                finishRefresh();
            }

            @Override
            public void onError() {
                // On error, only the pull-to-refresh indicator is stopped; views and fields keep
                // their previous values.
                finishRefresh();
            }
        });
    }

    /**
     * The cast means clRankRush must sit in a LinearLayout; margins go from dp to px through
     * DpAndPx before being applied.
     */
    private void setRankRushBtnMargin(boolean isBig) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) clRankRush.getLayoutParams();
        if (isBig){
            layoutParams.leftMargin = DpAndPx.dp2px(44f);
            layoutParams.rightMargin = DpAndPx.dp2px(40f);
        }else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        clRankRush.setLayoutParams(layoutParams);
    }

    //刷新排行结束后需要调整的样式
    private void freshFinishStatus() {
        // -1 makes every takeCount > 0 and limit > 0 check fail: in doRushRank, onBackPressed and
        // the label branches. It also turns the helper-list flag on.
        takeCount = -1;
        limit = -1;
        rlBottomRush.setVisibility(View.GONE);
        tvRankTakeCount.setVisibility(View.GONE);
        tvOnclickRush.setVisibility(View.GONE);
        // The help button stays visible but stops taking clicks once the round has ended.
        tvOnclickHelp.setVisibility(View.VISIBLE);
        tvOnclickHelp.setClickable(false);
        helpListEntrance.setVisibility(View.VISIBLE);
        // Hides the order-info edit entrance and the rush-card area together with the bottom
        // climbing bar; onBackPressed checks rlBottomRush to skip its stay dialog.
        goodsOrderEditEntrance.setVisibility(View.GONE);
        rankRushLayout.setVisibility(View.GONE);
        RankGuideUtil.release();
        // Rechecks the draw entrance now that the round is over, without a dialog.
        initDrawEntrance(false , 0);
    }

    /**
     * Counts down once per second. Each tick shows arg1 as HH:MM:SS (3661 shows 01:01:01) and
     * queues a new message carrying arg1 - 1. When the decremented value reaches 0 it shows zeros,
     * marks the round finished and reloads with isAuto true; so a message with arg1 1 shows
     * 00:00:01 and then ends the chain.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onDestroy sets tvRankTime to null, so a tick already in the queue after that returns
            // without touching views.
            if (tvRankTime == null)
                return;
            tvRankTime.setText(String.format("%02d:%02d:%02d", msg.arg1 / 3600, msg.arg1 % 3600 / 60, msg.arg1 % 3600 % 60));
            // mMessage is replaced every tick so addRank and useRushCard read the current
            // remaining seconds.
            mMessage = obtainMessage();
            mMessage.arg1 = --msg.arg1;
            if (mMessage.arg1 <= 0) {
                tvRankTime.setText("00:00:00");
                freshFinishStatus();
                getRankInfo(true);
                if (mHandler != null) {
                    // Clears any other queued ticks so the reload's own countdown starts alone.
                    mHandler.removeCallbacksAndMessages(null);
                }
                return;
            }
            sendMessageDelayed(mMessage, 1000);
        }
    };

    /**
     * Climbs one step: jumpRanking records it, then the list is fetched again and re-rendered like
     * the refresh path of getRankInfo, but without the guide, the 24-hour dialog, a countdown
     * restart or checkOnline. It also runs when the rank guide finishes.
     */
    final void addRank() {
        RankingModel.getInstance().jumpRanking(this, mId, true, new NewRankingCallBack() {
            @Override
            public void onRankingInfo(NewRankingBean newRankingBean) {
                if (newRankingBean == null) {
                    return;
                }
                // The jump response is only checked for null; all shown data comes from this
                // second request.
                RankingModel.getInstance().getRankingList(mActivity, mId, false, true , new NewRankingCallBack() {
                    @Override
                    public void onRankingInfo(NewRankingBean newRankingBean) {
                        if (newRankingBean == null){
                            return;
                        }
                        if (newRankingBean.getJumpInfo() != null) {
                            NewRankingBean.JumpInfo jumpInfo = newRankingBean.getJumpInfo();
                            tvMyNum.setText("" + jumpInfo.getPosition());
                            ImageUtils.loadCornersImage(ivMyIcon, jumpInfo.getImg(), 8);
                            tvMyCount.setText(String.valueOf(jumpInfo.getCount()));
                            if (newRankingBean.getList().size() > 10)
                                newRankingBean.getList().remove(10);
                        }
                        status = newRankingBean.getStatus();
                        // Same finished-round handling as getRankInfo, except no guide is shown
                        // and no reward is claimed here.
                        if (status == 3 || status == 2) {//排行结束
                            freshFinishStatus();
                            for (int i = 0; i < newRankingBean.getList().size(); i++) {
                                newRankingBean.getList().get(i).setOnline(false);
                            }
                            itemList.clear();
                            itemList.addAll(newRankingBean.getList());
                        } else {
                            //刷新前3名头像状态
                            for (int i = 0; i < itemList.size(); i++) {
                                NewRankingBean.Item previous = itemList.get(i);
                                for (int j = 0; j < newRankingBean.getList().size(); j++) {
                                    NewRankingBean.Item current = newRankingBean.getList().get(j);
                                    if (previous.getName().equals(current.getName()) &&  previous.getId() == current.getId()) {
                                        if (newRankingBean.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getId().equals("" + newRankingBean.getList().get(j).getId())){
                                            newRankingBean.getList().get(j).setOnline(true);
                                        }else {
                                            KLog.d("RankingStatus  " + current.getCount() + "  " + previous.getCount());
                                            if (current.getCount() > previous.getCount()) {
                                                newRankingBean.getList().get(j).setOnline(true);
                                            } else {
                                                newRankingBean.getList().get(j).setOnline(previous.isOnline());
                                            }
                                        }
                                    }
                                }
                            }
                            itemList.clear();
                            itemList.addAll(newRankingBean.getList());

                            takeCount = newRankingBean.getTakeCount();
                            limit = newRankingBean.getLimit();
                            // Remaining time comes from the running countdown, not from this
                            // response.
                            int leftSeconds = mMessage.arg1;//剩余时间
                            tvRankTakeCount.setVisibility(View.VISIBLE);
                            tvOnclickRush.setVisibility(View.VISIBLE);
                            if (leftSeconds < 24 * 60 * 60) {
                                tvOnclickHelp.setVisibility(View.VISIBLE);
                                clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_small);
                                helpListEntrance.setVisibility(View.VISIBLE);
                                setRankRushBtnMargin(false);
                            } else {
                                tvOnclickHelp.setVisibility(View.GONE);
                                clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_big);
                                helpListEntrance.setVisibility(View.GONE);
                                setRankRushBtnMargin(true);
                            }
                            if (takeCount > 0) {
                                tvRankTakeCount.setText(String.format("本轮剩余次数：%d", takeCount));
                            } else {
                                if (limit > 0) {
                                    tvRankTakeCount.setText("1活跃度兑换1层（" + limit + "）");
                                } else {
                                    //调用手机系统获取时间
                                    Calendar calendar = Calendar.getInstance();
                                    final int amPm = calendar.get(Calendar.AM_PM);
                                    final int hour;
                                    if (amPm == Calendar.AM) {
                                        hour = calendar.get(Calendar.HOUR);
                                    } else {
                                        hour = calendar.get(Calendar.HOUR) + 12;
                                    }
                                    if (hour <= 7) {
                                        tvRankTakeCount.setText("次数将在08:00之后刷新");
                                    } else if (hour <= 15){
                                        tvRankTakeCount.setText("次数将在16:00之后刷新");
                                    } else {
                                        tvRankTakeCount.setText("次数将在00:00之后刷新");
                                    }
                                }
                            }
                        }

                        NewRankingBean.Item first = newRankingBean.getList().get(0);
                        ImageUtils.loadCircleImg(mFirstIcon, first.getImg());//头像
                        tvFirstName.setText(first.getName());
                        tvFirstCount.setText(String.valueOf(first.getCount()));
                        if (first.getName().equals("我")) {
                            if (status == 3 || status == 2) {
                                firstOnlineTag.setVisibility(View.INVISIBLE);
                            }else {
                                firstOnlineTag.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (first.isOnline())
                                firstOnlineTag.setVisibility(View.VISIBLE);
                            else
                                firstOnlineTag.setVisibility(View.INVISIBLE);
                        }
                        NewRankingBean.Item second = newRankingBean.getList().get(1);
                        ImageUtils.loadCircleImg(mSecondIcon, second.getImg());//头像
                        tvSecondName.setText(second.getName());//用户名
                        tvSecondCount.setText(String.valueOf(second.getCount()));
                        if (second.getName().equals("我")) {
                            if (status == 3 || status == 2) {
                                secondOnlineTag.setVisibility(View.INVISIBLE);
                            }else {
                                secondOnlineTag.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (second.isOnline())
                                secondOnlineTag.setVisibility(View.VISIBLE);
                            else
                                secondOnlineTag.setVisibility(View.INVISIBLE);
                        }
                        NewRankingBean.Item third = newRankingBean.getList().get(2);
                        ImageUtils.loadCircleImg(mThirdIcon, third.getImg());//头像
                        tvThirdName.setText(third.getName());//用户名
                        tvThirdCount.setText(String.valueOf(third.getCount()));
                        if (third.getName().equals("我")) {
                            if (status == 3 || status == 2) {
                                thirdOnlineTag.setVisibility(View.GONE);
                            }else {
                                thirdOnlineTag.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (third.isOnline())
                                thirdOnlineTag.setVisibility(View.VISIBLE);
                            else
                                thirdOnlineTag.setVisibility(View.GONE);
                        }
                        // Drops the podium entries before handing the rows to the adapter, as in
                        // getRankInfo.
                        newRankingBean.getList().remove(0);
                        newRankingBean.getList().remove(0);
                        newRankingBean.getList().remove(0);
                        rankingListAdapter.setStatus(status);
                        // This path replaces the adapter data with setNewInstance; getRankInfo and
                        // useRushCard call setNewData.
                        rankingListAdapter.setNewInstance(newRankingBean.getList());
                    }
                    @Override
                    public void onError() {

                    }
                });
            }
            @Override
            public void onError() {

            }
        });

    }

    /**
     * Reads the user's rank back from the text of tvMyNum, parsed by Util.string2Int; -1 when the
     * view is gone.
     */
    private int getCurrentRankPosition() {
        if (tvMyNum == null)
            return -1;
        return Util.string2Int(tvMyNum.getText().toString());
    }

    /**
     * Id of the sprint card from the last getRushCard response, 0 when none; useRushCard sends it.
     */
    private int cardId = 0;

    /**
     * Spends the rush card on this entry. The response carries the updated ranking, which is
     * rendered like addRank's; rushCardStatus is then fetched again.
     */
    private void useRushCard() {
        if (mId <= 0) {
            return;
        }
        RankingModel.getInstance().useRushCard(this , String.valueOf(mId), String.valueOf(cardId), true, new NewRankingCallBack() {
            @Override
            public void onRankingInfo(NewRankingBean newRankingBean) {
                if (newRankingBean == null){
                    return;
                }
                if (newRankingBean.getJumpInfo() != null) {
                    NewRankingBean.JumpInfo jumpInfo = newRankingBean.getJumpInfo();
                    tvMyNum.setText("" + jumpInfo.getPosition());
                    try {
                        // Floors gained = new count minus the count still shown in tvMyCount, read
                        // before that view is updated below. For example 155 - 120 = 35, shown
                        // with the rank just written to tvMyNum. Any exception from parsing or the
                        // dialog is caught so the views still update.
                        DialogUtil.showRankingRushResultDialog(RankingActivity.this , jumpInfo.getCount() - Util.string2Int(tvMyCount.getText().toString()) , Util.string2Int(tvMyNum.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageUtils.loadCornersImage(ivMyIcon, jumpInfo.getImg(), 8);
                    tvMyCount.setText(String.valueOf(jumpInfo.getCount()));
                    if (newRankingBean.getList().size() > 10)
                        newRankingBean.getList().remove(10);
                }
                // status here is the value from the last load; this response's status is not read.
                if (status == 3 || status == 2) {//排行结束
                    freshFinishStatus();
                    for (int i = 0; i < newRankingBean.getList().size(); i++) {
                        newRankingBean.getList().get(i).setOnline(false);
                    }
                    itemList.clear();
                    itemList.addAll(newRankingBean.getList());
                } else {
                    //刷新前3名头像状态
                    for (int i = 0; i < itemList.size(); i++) {
                        NewRankingBean.Item previous = itemList.get(i);
                        for (int j = 0; j < newRankingBean.getList().size(); j++) {
                            NewRankingBean.Item current = newRankingBean.getList().get(j);
                            if (previous.getName().equals(current.getName()) && previous.getId() == current.getId()) {
                                if (newRankingBean.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getId().equals("" + newRankingBean.getList().get(j).getId())){
                                    newRankingBean.getList().get(j).setOnline(true);
                                }else if (current.getCount() > previous.getCount()) {
                                    newRankingBean.getList().get(j).setOnline(true);
                                } else {
                                    newRankingBean.getList().get(j).setOnline(previous.isOnline());
                                }
                            }
                        }
                    }
                    itemList.clear();
                    itemList.addAll(newRankingBean.getList());

                    takeCount = newRankingBean.getTakeCount();
                    limit = newRankingBean.getLimit();
                    // Uses the running countdown's remaining seconds for the button layout, as
                    // addRank does.
                    int leftSeconds = mMessage.arg1;//剩余时间
                    tvRankTakeCount.setVisibility(View.VISIBLE);
                    tvOnclickRush.setVisibility(View.VISIBLE);
                    if (leftSeconds < 24 * 60 * 60) {
                        tvOnclickHelp.setVisibility(View.VISIBLE);
                        clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_small);
                        helpListEntrance.setVisibility(View.VISIBLE);
                        setRankRushBtnMargin(false);
                    } else {
                        tvOnclickHelp.setVisibility(View.GONE);
                        clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_big);
                        helpListEntrance.setVisibility(View.GONE);
                        setRankRushBtnMargin(true);
                    }
                    if (takeCount > 0) {
                        tvRankTakeCount.setText(String.format("本轮剩余次数：%d", takeCount));
                    } else {
                        if (limit > 0) {
                            tvRankTakeCount.setText("1活跃度兑换1层（" + limit + "）");
                        } else {
                            //调用手机系统获取时间
                            Calendar calendar = Calendar.getInstance();
                            final int amPm = calendar.get(Calendar.AM_PM);
                            final int hour;
                            if (amPm == Calendar.AM) {
                                hour = calendar.get(Calendar.HOUR);
                            } else {
                                hour = calendar.get(Calendar.HOUR) + 12;
                            }
                            if (hour <= 7) {
                                tvRankTakeCount.setText("次数将在08:00之后刷新");
                            } else if (hour <= 15){
                                tvRankTakeCount.setText("次数将在16:00之后刷新");
                            } else {
                                tvRankTakeCount.setText("次数将在00:00之后刷新");
                            }
                        }
                    }
                }

                NewRankingBean.Item first = newRankingBean.getList().get(0);
                ImageUtils.loadCircleImg(mFirstIcon, first.getImg());//头像
                tvFirstName.setText(first.getName());
                tvFirstCount.setText(String.valueOf(first.getCount()));
                if (first.getName().equals("我")) {
                    if (status == 3 || status == 2) {
                        firstOnlineTag.setVisibility(View.INVISIBLE);
                    }else {
                        firstOnlineTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (first.isOnline())
                        firstOnlineTag.setVisibility(View.VISIBLE);
                    else
                        firstOnlineTag.setVisibility(View.INVISIBLE);
                }
                NewRankingBean.Item second = newRankingBean.getList().get(1);
                ImageUtils.loadCircleImg(mSecondIcon, second.getImg());//头像
                tvSecondName.setText(second.getName());//用户名
                tvSecondCount.setText(String.valueOf(second.getCount()));
                if (second.getName().equals("我")) {
                    if (status == 3 || status == 2) {
                        secondOnlineTag.setVisibility(View.INVISIBLE);
                    }else {
                        secondOnlineTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (second.isOnline())
                        secondOnlineTag.setVisibility(View.VISIBLE);
                    else
                        secondOnlineTag.setVisibility(View.INVISIBLE);
                }
                NewRankingBean.Item third = newRankingBean.getList().get(2);
                ImageUtils.loadCircleImg(mThirdIcon, third.getImg());//头像
                tvThirdName.setText(third.getName());//用户名
                tvThirdCount.setText(String.valueOf(third.getCount()));
                if (third.getName().equals("我")) {
                    if (status == 3 || status == 2) {
                        thirdOnlineTag.setVisibility(View.GONE);
                    }else {
                        thirdOnlineTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (third.isOnline())
                        thirdOnlineTag.setVisibility(View.VISIBLE);
                    else
                        thirdOnlineTag.setVisibility(View.GONE);
                }
                newRankingBean.getList().remove(0);
                newRankingBean.getList().remove(0);
                newRankingBean.getList().remove(0);
                rankingListAdapter.setStatus(status);
                // Replaces the adapter rows with everything after the podium.
                rankingListAdapter.setNewData(newRankingBean.getList());

                // Reloads card state so rushCardStatus reflects the card just used.
                getRushCard();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Tells the user the exchange record cannot be found and closes the screen.
     */
    private void noFindExchangeInfo() {
        ToastUtil.show("查询不到您的兑奖信息或商品已下架，您可从\"我的\"->\"兑换记录\"查询哦");
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity Context.
     */
    public static void launch(Context context, int id, int pid,String productName , int type) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra(KEY_ID, id)
                .putExtra(KEY_PRODUCT_NAME, productName);
        intent.putExtra(KEY_PID, pid);
        intent.putExtra(KEY_TYPE,type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onDrawDone event) {
        //抽奖完成后刷新入口
        initDrawEntrance(false , 0);
        // A finished draw can change the fragment counts too, so the fragment entrance is reloaded
        // along with the draw entrance.
        getFragmentCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onRankGuideFinished event) {
        // Finishing the rank guide performs one climb through addRank directly, without
        // doRushRank's checks or ad.
        addRank();
    }

    /**
     * Attempts left in the current period; package-private, and set to -1 by freshFinishStatus
     * when the round ends.
     */
    int takeCount = 0;
    private String mProductName;
    /**
     * Stays -1 until initLayout reads KEY_ID.
     */
    int mId = -1;
    /**
     * mType starts at 0 but initLayout sets it to -1 whenever there is an Intent without KEY_TYPE.
     */
    private int mPid = -1, mType = 0;

    @Override
    protected void onDestroy() {
        // Nulling the view first makes any handler tick still in the queue return early.
        tvRankTime = null;
        if (drawEntrance != null && drawEntrance.isAnimating()) {
            drawEntrance.stopAnimation();
        }
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBusHelper.unregister(this);
        RankGuideUtil.release();
        if (mDisposable != null){
            mDisposable.dispose();
            mDisposable = null;
        }
        // super.onDestroy runs last, after all listeners, animations and timers are stopped.
        super.onDestroy();
    }

    /**
     * Only stops the indicator if a pull-to-refresh is actually running, so calls from plain loads
     * are harmless.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Shows the lottery entrance only for a rank of 10 or better that has draws left. The rank is
     * parsed from tvMyNum, and the count comes from getDrawCount for mPid. A negative mPid returns
     * without changing visibility, and showDrawDialog also opens the end-of-round draw dialog for
     * that rank.
     */
    private void initDrawEntrance(boolean showDrawDialog , int rank) {
        int position = Util.string2Int(tvMyNum.getText().toString());
        if (position <= 10) {
            if (mPid < 0) {
                return;
            }
            RankingModel.getInstance().getDrawCount(mPid, new Callable<Integer>() {
                @Override
                public void call(Integer drawCount) {
                    if (drawCount > 0){
                        drawEntrance.setVisibility(View.VISIBLE);
                        if (showDrawDialog){
                            showRankEndDrawDialog(drawCount , rank);
                        }
                    }else {
                        drawEntrance.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            drawEntrance.setVisibility(View.GONE);
        }
    }

    /**
     * Loads draw_entrance.svga from assets and fills its picture_ slot: the local ticket image
     * when mPid is 1, otherwise the image given by imgStr. stepToFrame(1, true) jumps to frame 1
     * and starts playing. An empty imgStr leaves the previous drawable in place.
     */
    private void initDrawEntranceImage(String imgStr) {
        KLog.e("initDrawEntranceImage  " + imgStr);
        if (TextUtils.isEmpty(imgStr)){
            return;
        }
        SVGAParser.Companion.shareParser().decodeFromAssets("draw_entrance.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                if (mPid == 1){
                    dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ticket), "picture_");
                }else {
                    dynamicEntity.setDynamicImage(imgStr, "picture_");
                }
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                drawEntrance.setImageDrawable(drawable);
                drawEntrance.stepToFrame(1, true);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads fragment counts for mPid and shows the puzzle entrance only when at least one count is
     * above 0, with its countdown text.
     */
    private void getFragmentCount() {
        RankingModel.getInstance().getFragmentCount(null, mPid, new Callable<FragmentCountBean>() {
            @Override
            public void call(FragmentCountBean fragmentCountBean) {
                // The entrance is hidden when there is no fragment map, or, through hasFragment below,
                // when every fragment count is 0.
                if (fragmentCountBean == null || fragmentCountBean.getFragments() == null || fragmentCountBean.getFragments().size() <= 0) {
                    fragmentEntrance.setVisibility(View.GONE);
                    return;
                }
                boolean hasFragment = false;
                for (Integer count : fragmentCountBean.getFragments().values()) {
                    if (count > 0) {
                        hasFragment = true;
                        break;
                    }
                }
                fragmentEntrance.setVisibility(hasFragment ? View.VISIBLE : View.GONE);
                if (hasFragment) {
                    // When the formatted time contains 天 it is cut at its first space, keeping
                    // only the text before it.
                    String time = DateUtil.longTimeToDay(fragmentCountBean.getCountDown());
                    if (!TextUtils.isEmpty(time) && time.contains("天")){
                        time = time.substring(0 , time.indexOf(" "));
                    }
                    // A countdown that formats to all zeros shows a fixed label instead of the
                    // clock text.
                    if (time.equals("00:00:00")){
                        fragmentEntranceTimeTv.setText("仅限本场次");
                    }else {
                        fragmentEntranceTimeTv.setText(time);
                    }
                }else {
                    // Clears the time text whenever the entrance is hidden.
                    fragmentEntranceTimeTv.setText("");
                }
            }
        });
    }

    /**
     * The dialog's action opens the lottery with the same arguments as the draw entrance button.
     */
    private void showRankEndDrawDialog(int drawCount , int rank) {
        DialogUtil.showRankEndDrawDialog(getSupportFragmentManager(), drawCount, rank, new SimpleListener() {
            @Override
            public void onListen() {
                DrawLotteryActivity.launch(mActivity , mPid , mId , mType , 1);
            }
        });
    }

    /**
     * Leaves at once when no rank can be read or the bottom climbing bar is hidden, as after
     * freshFinishStatus. With conversions left (limit > 0) a stay dialog asks first: mode 1 with
     * empty text when the rank is below 10th, mode 0 with the limit when in the top 10. For
     * example rank 14 with limit 5 gives mode 1. Choice 0 climbs through doRushRank, and any other
     * choice finishes.
     */
    @Override
    public void onBackPressed() {
        int currentRankPosition = getCurrentRankPosition();
        if (currentRankPosition == -1 || rlBottomRush.getVisibility() == View.GONE){
            super.onBackPressed();
        }else {
            if (limit > 0){
                if (currentRankPosition > 10){
                    DialogUtil.showRankRetainDialog(getSupportFragmentManager(), 1, "", new Callable<Integer>() {
                        @Override
                        public void call(Integer choice) {
                            if (choice == 0){
                                doRushRank();
                            }else {
                                finish();
                            }
                        }
                    });
                }else {
                    DialogUtil.showRankRetainDialog(getSupportFragmentManager(), 0, "" + limit, new Callable<Integer>() {
                        @Override
                        public void call(Integer choice) {
                            if (choice == 0){
                                doRushRank();
                            }else {
                                finish();
                            }
                        }
                    });
                }
            }else {
                // With no conversions left the back press goes through normally.
                super.onBackPressed();
            }
        }
    }

    /**
     * 伪装在线头像
     */
    private void checkOnline() {
        // Ticks at once and then every three minutes on the main thread; the first tick only
        // clears isFirstCheck. Later ticks reload the list and mark matched entries online only if
        // their count rose since the snapshot, otherwise offline, with no case for the user's own
        // entry. Only itemList changes here; no view is redrawn, so the flags take effect when a
        // later load copies them from itemList.
        mDisposable = Observable.interval(0, 3, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        KLog.d("checkOnline---  " + aLong);
                        if (!isFirstCheck){
                            RankingModel.getInstance().getRankingList(mActivity, mId, false, true , new NewRankingCallBack() {
                                @Override
                                public void onRankingInfo(NewRankingBean newRankingBean) {
                                    if (newRankingBean == null){
                                        return;
                                    }
                                    for (int i = 0; i < itemList.size(); i++) {
                                        NewRankingBean.Item previous = itemList.get(i);
                                        for (int j = 0; j < newRankingBean.getList().size(); j++) {
                                            NewRankingBean.Item current = newRankingBean.getList().get(j);
                                            if (previous.getName().equals(current.getName()) && previous.getId() == current.getId()) {
                                                if (current.getCount() > previous.getCount()) {
                                                    newRankingBean.getList().get(j).setOnline(true);
                                                } else {
                                                    newRankingBean.getList().get(j).setOnline(false);
                                                }
                                            }
                                        }
                                    }
                                    itemList.clear();
                                    itemList.addAll(newRankingBean.getList());
                                }

                                @Override
                                public void onError() {
                                    // On error this only stops a running pull-to-refresh
                                    // indicator; the snapshot is kept for the next tick.
                                    finishRefresh();
                                }
                            });
                        }else {
                            isFirstCheck = false;
                        }
                    }
                });
    }
}
