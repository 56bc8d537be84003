/*
 * Runs a reward screen of tappable bubbles: five bubbles unlocked by rewarded video ads, one by
 * signing in and one by sharing, plus two-way exchange between coins and activity points. Each
 * bubble's status lives in the BallManager singleton under a number from 1 to 7. initAllBallStatus
 * redraws the bubbles from that store, and ad rewards, the share result, a BallStatusEvent and
 * each claim all end by calling it. Claiming plays a vanish animation, marks the bubble claimed
 * and credits activity through ActiveModel. The lifecycle methods pause and restart the shake
 * animations and the scrolling marquee, and the EventBus registration made in initLayout is
 * dropped in onDestroy.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.callback.DislikeCallBack;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.pritania.BaseApplication;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.cache.user.SpUser;
import com.pritania.common.BallManager;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.channel.ChannelPlug;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.AppStoreHelper;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.SignHelper;
import com.pritania.util.ToastUtil;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class FreeFragment extends BaseFragment {

    @BindView(R.id.ll_sign_in)
    ConstraintLayout mLlSignIn;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.ll_watch_video1)
    ConstraintLayout mLlWatchVideo1;
    @BindView(R.id.tv_watch_video1)
    TextView mTvWatchVideo1;
    @BindView(R.id.ll_watch_video2)
    ConstraintLayout mLlWatchVideo2;
    @BindView(R.id.tv_watch_video2)
    TextView mTvWatchVideo2;
    @BindView(R.id.ll_watch_video3)
    ConstraintLayout mLlWatchVideo3;
    @BindView(R.id.tv_watch_video3)
    TextView mTvWatchVideo3;
    @BindView(R.id.ll_watch_video4)
    ConstraintLayout mLlWatchVideo4;
    @BindView(R.id.tv_watch_video4)
    TextView mTvWatchVideo4;
    @BindView(R.id.ll_watch_video5)
    ConstraintLayout mLlWatchVideo5;
    @BindView(R.id.tv_watch_video5)
    TextView mTvWatchVideo5;
    @BindView(R.id.ll_share)
    ConstraintLayout mLlShare;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.iv_refresh_ball)
    ImageView mIvRefreshBall;
    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.tv_active_cat)
    TextView mTvActiveCat;
    @BindView(R.id.tv_share_text)
    TextView mTvShareText;
    @BindView(R.id.tv_watch_video1_text)
    TextView mTvWatchVideo1Text;
    @BindView(R.id.tv_watch_video2_text)
    TextView mTvWatchVideo2Text;
    @BindView(R.id.tv_watch_video3_text)
    TextView mTvWatchVideo3Text;
    @BindView(R.id.tv_watch_video4_text)
    TextView mTvWatchVideo4Text;
    @BindView(R.id.tv_watch_video5_text)
    TextView mTvWatchVideo5Text;
    @BindView(R.id.tv_sign_in_text)
    TextView mTvSignInText;
    @BindView(R.id.iv_get_sign_in)
    ImageView ivGetSignIn;
    @BindView(R.id.iv_get_video1)
    ImageView ivGetVideo1;
    @BindView(R.id.iv_get_video2)
    ImageView ivGetVideo2;
    @BindView(R.id.iv_get_video3)
    ImageView ivGetVideo3;
    @BindView(R.id.iv_get_video4)
    ImageView ivGetVideo4;
    @BindView(R.id.iv_get_video5)
    ImageView ivGetVideo5;
    @BindView(R.id.iv_get_share)
    ImageView ivGetShare;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.ll_current_active)
    LinearLayout mLlCurrentActive;

    /**
     * Marquee lines, built once in initLayout and reused by onResume to restart the scroll after
     * onStop has stopped it.
     */
    private List<String> marList = new ArrayList<>();
    private Random random = new Random();
    /**
     * Set by refreshBallStatus and cleared by the next initAllBallStatus, which then restarts the
     * shake on bubbles that have become visible again.
     */
    private boolean isRefreshBall;
    /**
     * Stays true until onResume first finds all five video bubbles claimed and shows the refresh
     * prompt. Only after that does initAllBallStatus raise the same prompt itself, so the prompt
     * is not shown from initLayout before the screen has resumed.
     */
    private boolean isFirst = true;

    public static FreeFragment newInstance() {
        return new FreeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_free;
    }

    @Override
    protected void initLayout() {
        // This registration is paired with the unregister in onDestroy, and onBallStatusEvent
        // depends on it to receive bubble updates.
        EventBus.getDefault().register(this);
        // The score and activity views are handed to BaseApplication before updateScore and
        // updateActive run; later exchanges and claims in this class call those update methods
        // again.
        BaseApplication.setFreeTakeScoreTv(mTvScore);
        BaseApplication.updateScore();
        BaseApplication.setTvActiveFreeTake(mTvActive);
        BaseApplication.setTvActiveCat(mTvActiveCat);
        BaseApplication.updateActive();
        // 签到动画
        mLlSignIn.setAnimation(AnimationUtil.shakeBall());
        // 视频动画
        mLlWatchVideo1.setAnimation(AnimationUtil.shakeBall());
        mLlWatchVideo2.setAnimation(AnimationUtil.shakeBall());
        mLlWatchVideo3.setAnimation(AnimationUtil.shakeBall());
        mLlWatchVideo4.setAnimation(AnimationUtil.shakeBall());
        mLlWatchVideo5.setAnimation(AnimationUtil.shakeBall());
        // 分享动画
        mLlShare.setAnimation(AnimationUtil.shakeBall());
        // 刷新动画
        mIvRefreshBall.setAnimation(AnimationUtil.scaleBox());
        // Draws each bubble from its stored status; the shake animations above were attached
        // regardless of that status.
        initAllBallStatus();
        // 滚动条
        for (int i = 0; i <= 10; i++) {
            int active = random.nextInt(50) * 10;
            String format = String.format("用户%s用%d活跃度，兑换了%d金币", DesensitizationUtils.getShowName(CommonUtil.genUid()), active, active * 100);
            marList.add(format);
            if (i == 5) {
                marList.add("七天轻松拿10000金币");
            }
        }

        marList.add(String.format("用户%s用%d活跃度，兑换了%d金币", DesensitizationUtils.getShowName(CommonUtil.genUid()), 300, 20000));
        marList.add("七天轻松拿10000金币");


        mMarqueeView.startWithList(marList);
        // Tapping any marquee line opens the exchange detail screen.
        mMarqueeView.setOnItemClickListener(((position, textView) -> toLinkPageNormal(ExchangeDetailActivity.class)));

        // With ads on, the five video bubbles are shown and an info-flow ad is loaded into mFlAd.
        // With ads off, those bubbles and the refresh button are removed, and the share bubble is
        // removed too unless sharing is enabled.
        if (AdConfig.OPEN_AD) {
            mLlWatchVideo1.setVisibility(View.VISIBLE);
            mLlWatchVideo2.setVisibility(View.VISIBLE);
            mLlWatchVideo3.setVisibility(View.VISIBLE);
            mLlWatchVideo4.setVisibility(View.VISIBLE);
            mLlWatchVideo5.setVisibility(View.VISIBLE);

            InfoFlowAdHelper.initAd(requireActivity(),
                    mFlAd,
                    1.0f, 0,
                    new DislikeCallBack() {
                        @Override
                        public void onDislike() {
                            // When the user dismisses the ad, a replacement is loaded into the
                            // same container unless AppStoreHelper reports an app-store build. The
                            // replacement is given no dislike callback, so this code does not
                            // reload it a second time.
                            if (!AppStoreHelper.isAppStore(getContext())) {
                                InfoFlowAdHelper.initAd(requireActivity(),
                                        mFlAd,
                                        1.0f, 0,
                                        null);
                            }
                        }
                    });

        } else {
            mLlWatchVideo1.setVisibility(View.GONE);
            mLlWatchVideo2.setVisibility(View.GONE);
            mLlWatchVideo3.setVisibility(View.GONE);
            mLlWatchVideo4.setVisibility(View.GONE);
            mLlWatchVideo5.setVisibility(View.GONE);
            mIvRefreshBall.setVisibility(View.GONE);
            if (!Constant.OPEN_SHARE) {
                mLlShare.setVisibility(View.GONE);
            }
        }

        // For one distribution channel, matched by exact string, the share bubble is hidden after
        // the ad branch and regardless of its outcome.
        if (TextUtils.equals("vivo", ChannelPlug.getChannel(getContext()))) {
            mLlShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        // The marquee stops flipping while the screen is not visible; the activity and view checks
        // avoid touching the view once it or its host is gone.
        if (activity != null && !activity.isDestroyed() && mMarqueeView != null) {
            mMarqueeView.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the marquee with the same list only if onStop had stopped it, so the scroll is
        // not reset on every resume.
        if (mMarqueeView!= null && !mMarqueeView.isFlipping()){
            mMarqueeView.startWithList(marList);
        }
        // Reapplies the shake animations that onPause cleared.
        doShake();
        if (AdConfig.OPEN_AD) {
            // Offers an ad refresh when all five video bubbles are claimed (status 2), but only
            // the first time. Later prompts come from initAllBallStatus once isFirst is false.
            if (BallManager.getInstance().getBallStatus(1) == 2
                    && BallManager.getInstance().getBallStatus(2) == 2
                    && BallManager.getInstance().getBallStatus(3) == 2
                    && BallManager.getInstance().getBallStatus(4) == 2
                    && BallManager.getInstance().getBallStatus(5) == 2) {
                if (isFirst) {
                    isFirst = false;
                    DialogUtil.showSimpleAdDialog(getContext(),
                            "当前视频气泡已经看完啦",
                            "可以看广告刷新气泡哦",
                            "立即刷新",
                            aBoolean -> {
                                refreshBallStatus();
                            });
                }
            }
        }
    }

    private void doShake() {
        // 签到
        if (mLlSignIn.getVisibility() == View.VISIBLE) {
            mLlSignIn.setAnimation(AnimationUtil.shakeBall());
        }

        // 视频
        if (mLlWatchVideo1.getVisibility() == View.VISIBLE) {
            mLlWatchVideo1.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo2.getVisibility() == View.VISIBLE) {
            mLlWatchVideo2.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo3.getVisibility() == View.VISIBLE) {
            mLlWatchVideo3.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo4.getVisibility() == View.VISIBLE) {
            mLlWatchVideo4.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo5.getVisibility() == View.VISIBLE) {
            mLlWatchVideo5.setAnimation(AnimationUtil.shakeBall());
        }

        // 分享
        if (mLlShare.getVisibility() == View.VISIBLE) {
            mLlShare.setAnimation(AnimationUtil.shakeBall());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the bubble animations, and onResume restores them through doShake. The refresh
        // button's animation is not cleared here.
        mLlSignIn.clearAnimation();

        mLlWatchVideo1.clearAnimation();
        mLlWatchVideo2.clearAnimation();
        mLlWatchVideo3.clearAnimation();
        mLlWatchVideo4.clearAnimation();
        mLlWatchVideo5.clearAnimation();

        mLlShare.clearAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBallStatusEvent(BallStatusEvent event) {
        // The event is delivered on the main thread, so the redraw can touch views directly;
        // posting a BallStatusEvent from anywhere redraws the bubbles.
        initAllBallStatus();
    }

    /**
     * 更新全部气泡显示
     */
    final void initAllBallStatus() {
        // Video bubbles 1 to 5 are redrawn only when ads are on, and share bubble 7 only when
        // sharing is enabled. Sign-in bubble 6 is always redrawn.
        if (AdConfig.OPEN_AD) {
            initBallStatus(1, mLlWatchVideo1, mTvWatchVideo1, mTvWatchVideo1Text, ivGetVideo1);
            initBallStatus(2, mLlWatchVideo2, mTvWatchVideo2, mTvWatchVideo2Text, ivGetVideo2);
            initBallStatus(3, mLlWatchVideo3, mTvWatchVideo3, mTvWatchVideo3Text, ivGetVideo3);
            initBallStatus(4, mLlWatchVideo4, mTvWatchVideo4, mTvWatchVideo4Text, ivGetVideo4);
            initBallStatus(5, mLlWatchVideo5, mTvWatchVideo5, mTvWatchVideo5Text, ivGetVideo5);
        }
        initBallStatus(6, mLlSignIn, mTvSignIn, mTvSignInText, ivGetSignIn);
        if (Constant.OPEN_SHARE) {
            initBallStatus(7, mLlShare, mTvShare, mTvShareText, ivGetShare);
        }

        if (isHaveMatureBall()) {
            if (mLlCurrentActive != null) {
                mLlCurrentActive.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLlCurrentActive != null) {
                mLlCurrentActive.setVisibility(View.VISIBLE);
            }
        }

        // Refreshes the activity figure, which claims change.
        BaseApplication.updateActive();

        // Repeats the all-claimed check from onResume. This path fires only after isFirst has been
        // cleared, for example when the redraw at the end of the last video bubble's claim runs.
        if (AdConfig.OPEN_AD) {
            if (BallManager.getInstance().getBallStatus(1) == 2
                    && BallManager.getInstance().getBallStatus(2) == 2
                    && BallManager.getInstance().getBallStatus(3) == 2
                    && BallManager.getInstance().getBallStatus(4) == 2
                    && BallManager.getInstance().getBallStatus(5) == 2) {
                if (!isFirst) {
                    DialogUtil.showSimpleAdDialog(getContext(),
                            "当前视频气泡已经看完啦",
                            "可以看广告刷新气泡哦",
                            "立即刷新",
                            aBoolean -> {
                                refreshBallStatus();
                            });
                }
            }
        }

        // After a refresh, bubbles reset from claimed to 0 are visible again and get their shake
        // animation back here. The flag is cleared first, so only one redraw consumes it.
        if (isRefreshBall) {
            isRefreshBall = false;
            doShake();
        }
    }

    private boolean isHaveMatureBall() {
        // Checks bubbles 1 to 7 in order and returns true at the first one with status 1
        // (claimable); returns false when none has that status.
        if (BallManager.getInstance().getBallStatus(1) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(2) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(3) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(4) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(5) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(6) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(7) == 1) {
            return true;
        }
        return false;
    }

    /**
     * 按状态显示气泡：0 任务未完成，1 可领取，2 已领取
     *
     * @param type       类型
     * @param llBall     球布局
     * @param tvBall     球按钮
     * @param tvBallText 球文字
     * @param ivBall     领取提示图标
     */
    private void initBallStatus(int type, View llBall, TextView tvBall, TextView tvBallText, ImageView ivBall) {
        // Any status other than 0, 1 or 2 falls through the switch and leaves the views as they
        // were. Each view is null-checked, so a caller may pass null for any of them.
        int ballStatus = BallManager.getInstance().getBallStatus(type);
        switch (ballStatus) {
            case 0:
                if (llBall != null) {
                    llBall.setVisibility(View.VISIBLE);
                }
                if (tvBall != null) {
                    tvBall.setVisibility(View.VISIBLE);
                    tvBall.setBackgroundResource(R.mipmap.ic_ball_gray);
                }
                if (tvBallText != null) {
                    tvBallText.setVisibility(View.VISIBLE);
                }
                // Status 0 hides the claim icon with INVISIBLE, which keeps its space, and stops
                // its pulse. Status 2 below uses GONE and collapses the whole bubble.
                if (ivBall != null) {
                    ivBall.clearAnimation();
                    ivBall.invalidate();
                    ivBall.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (llBall != null) {
                    llBall.setVisibility(View.VISIBLE);
                }
                if (tvBall != null) {
                    tvBall.setBackgroundResource(R.mipmap.ic_ball_yellow);
                    tvBall.setVisibility(View.VISIBLE);
                }
                if (tvBallText != null) {
                    tvBallText.setVisibility(View.VISIBLE);
                }
                // A claimable bubble shows the claim icon with a pulsing scale animation.
                if (ivBall != null) {
                    ivBall.setVisibility(View.VISIBLE);
                    ivBall.setAnimation(AnimationUtil.scaleCentre());
                }
                break;
            case 2:
                if (llBall != null) {
                    llBall.setVisibility(View.GONE);
                }
                if (ivBall != null) {
                    ivBall.setVisibility(View.GONE);
                }
                if (tvBallText != null) {
                    tvBallText.setVisibility(View.GONE);
                }
                if (tvBall != null) {
                    tvBall.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void showVideo(int ball) {
        // Shows a rewarded video for the given bubble. On reward, the bubble moves from 0 to 1
        // only if it is still 0, so a late reward never turns a claimable or claimed bubble back;
        // the redraw runs either way.
        AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                if (BallManager.getInstance().getBallStatus(ball) == 0) {
                    BallManager.getInstance().saveBallStatus(ball, 1);
                }
                initAllBallStatus();
            }
        });
    }

    @OnClick({R.id.ll_watch_video1, R.id.ll_watch_video2, R.id.ll_watch_video3, R.id.ll_watch_video4,
            R.id.ll_watch_video5, R.id.ll_sign_in, R.id.ll_share, R.id.iv_refresh_ball, R.id.tv_explain, R.id.ff_active_exchange_btn, R.id.ff_score_exchange_btn, R.id.ff_to_draw})
    public void onViewClicked(View view) {
        // 防止快速点击
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        switch (view.getId()) {

            case R.id.ff_active_exchange_btn: /*金币兑换活跃度*/ {
                // 阶梯所需金币
                int finalExchangeScore;
                // The coin cost of 10 activity rises with current activity: below 70 costs 1000,
                // below 120 costs 1500, below 170 costs 2000, below 220 costs 2500, and anything
                // higher costs 3000. For example, activity 150 fails the first two checks and
                // costs 2000.
                if (ScoreManager.getInstance().getActive() < 70) {
                    finalExchangeScore = 1000;
                } else if (ScoreManager.getInstance().getActive() < 120) {
                    finalExchangeScore = 1500;
                } else if (ScoreManager.getInstance().getActive() < 170) {
                    finalExchangeScore = 2000;
                } else if (ScoreManager.getInstance().getActive() < 220) {
                    finalExchangeScore = 2500;
                } else {
                    finalExchangeScore = 3000;
                }
                // With too few coins, an info dialog with an empty callback is shown and the
                // exchange stops.
                if (ScoreManager.getInstance().getScore() < finalExchangeScore) {
                    DialogUtil.showFreeDialog(getContext(), String.format("金币达到%d后才可兑换成活跃", finalExchangeScore),
                            "知道了", false, new CallBack() {
                                @Override
                                public void call(Object param) {

                                }
                            });
                    return;
                }
                DialogUtil.showFreeDialog(getContext(), String.format("确定使用%d金币兑换10活跃吗", finalExchangeScore), "确认兑换", false, new CallBack() {
                    @Override
                    public void call(Object param) {
                        // Coins are checked again on confirm, because the balance may have changed
                        // while the dialog was open.
                        if (ScoreManager.getInstance().getScore() < finalExchangeScore) {
                            ToastUtil.show(String.format("金币达到%d后才可兑换成活跃度", finalExchangeScore));
                            return;
                        }
                        // Coins are consumed first. The 10 activity is added only in that
                        // request's callback, and the reward dialog and score refresh happen only
                        // in the activity callback.
                        new ScoreModel().consumeScore(getActivity(), "1", String.valueOf(finalExchangeScore), scoreBean -> ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_SCORE_EXCHANGE, 10, true, activeBean -> {
                            DialogUtil.showActiveLoopDialog(requireActivity(), getChildFragmentManager(), 10);
                            BaseApplication.updateScore();
                        }));
                    }
                });
                break;
            }
            case R.id.ff_score_exchange_btn: /*活跃度兑换金币*/ {
                // 阶梯所需活跃度
                int finalExchangeActive;
                // The activity needed for 1000 coins rises with the coin balance: below 7000 needs
                // 10, below 8500 needs 15, below 9500 needs 30, and anything higher needs 50. For
                // example, 9000 coins needs 30 activity.
                if (ScoreManager.getInstance().getScore() < 7000) {
                    finalExchangeActive = 10;
                } else if (ScoreManager.getInstance().getScore() < 8500) {
                    finalExchangeActive = 15;
                } else if (ScoreManager.getInstance().getScore() < 9500) {
                    finalExchangeActive = 30;
                } else {
                    finalExchangeActive = 50;
                }
                if (ScoreManager.getInstance().getActive() < finalExchangeActive) {
                    DialogUtil.showFreeDialog(getContext(), String.format("活跃度达到%d后才可兑换成金币", finalExchangeActive),
                            "知道了", false, new CallBack() {
                                @Override
                                public void call(Object param) {

                                }
                            });
                    return;
                }
                DialogUtil.showFreeDialog(getContext(), String.format("确定使用%d活跃度兑换1000金币吗", finalExchangeActive), "确认兑换", false, new CallBack() {
                    @Override
                    public void call(Object param) {
                        // Activity is checked again at confirm time, since the amount may have
                        // changed while the dialog was open.
                        if (ScoreManager.getInstance().getActive() < finalExchangeActive) {
                            ToastUtil.show(String.format("活跃度达到%d后才可兑换成金币", finalExchangeActive));
                            return;
                        }
                        // The 1000 coins are added through ScoreModel. In its callback, the
                        // activity is deducted in the local store from the value read at that
                        // moment, and then the view and reward dialog are updated.
                        new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "1000", ScoreModel.TYPE_SCORE_ACTIVE_EXCHANGE, bean -> {
                            ScoreManager.getInstance().saveActive(ScoreManager.getInstance().getActive() - finalExchangeActive);
                            BaseApplication.updateActive();
                            DialogUtil.showLoopDialog(getActivity(), getChildFragmentManager(), bean.getRewardScore());
                        });


                    }
                });
                break;
            }
            case R.id.iv_refresh_ball: {
                // After the user confirms, a rewarded video plays, and its reward resets the
                // claimed video bubbles through refreshBallStatus.
                DialogUtil.showFreeDialog(getContext(), "确定看广告刷新气泡吗？", "确定", true, aBoolean -> {
                    AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            refreshBallStatus();
                        }
                    });
                });


                break;
            }
            case R.id.ll_watch_video1: {
                // Status 0 plays a video to unlock the bubble, status 1 claims it, and status 2
                // does nothing; bubbles 2 to 5 follow the same pattern.
                int ballStatus = BallManager.getInstance().getBallStatus(1);
                switch (ballStatus) {
                    case 0:
                        showVideo(1);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo1, 1);
                        break;
                }
                break;
            }
            case R.id.ll_watch_video2: {
                int ballStatus = BallManager.getInstance().getBallStatus(2);
                switch (ballStatus) {
                    case 0:
                        showVideo(2);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo2, 2);
                        break;
                }
                break;
            }
            case R.id.ll_watch_video3: {
                int ballStatus = BallManager.getInstance().getBallStatus(3);
                switch (ballStatus) {
                    case 0:
                        showVideo(3);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo3, 3);
                        break;
                }
                break;
            }
            case R.id.ll_watch_video4: {
                int ballStatus = BallManager.getInstance().getBallStatus(4);
                switch (ballStatus) {
                    case 0:
                        showVideo(4);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo4, 4);
                        break;
                }
                break;
            }
            case R.id.ll_watch_video5: {
                int ballStatus = BallManager.getInstance().getBallStatus(5);
                switch (ballStatus) {
                    case 0:
                        showVideo(5);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo5, 5);
                        break;
                }
                break;
            }
            case R.id.ll_sign_in: {
                // 签到气泡
                int ballStatus = BallManager.getInstance().getBallStatus(6);
                // Sign-in bubble 6: while it is unfinished, the dialog offers to start sign-in
                // through SignHelper; once it is claimable, a tap claims it.
                switch (ballStatus) {
                    case 0:
                        DialogUtil.showFreeDialog(getContext(), "完成签到才可领取", "立即签到", false, new CallBack() {
                            @Override
                            public void call(Object param) {
                                querySignData();
                            }
                        });
                        break;
                    case 1:
                        catchBall(mLlSignIn, 6);
                        break;
                }
                break;
            }
            case R.id.ll_share: {
                // 分享气泡
                int ballStatus = BallManager.getInstance().getBallStatus(7);
                // Share bubble 7 follows the same pattern, with the dialog starting shareApp.
                switch (ballStatus) {
                    case 0:
                        DialogUtil.showFreeDialog(getContext(), "完成一次分享才可领取", "立即分享", false, new CallBack() {
                            @Override
                            public void call(Object param) {
                                shareApp();
                            }
                        });
                        break;
                    case 1:
                        catchBall(mLlShare, 7);
                        break;
                }
                break;
            }
            case R.id.tv_explain:
                showActiveRuleDialog(getChildFragmentManager());
                break;

            case R.id.ff_to_draw:
                toLinkPageNormal(LuckyWheelActivity.class);
                break;
        }
    }

    /**
     * 刷新气泡
     */
    final void refreshBallStatus() {
        // Only the five video bubbles are reset, and only from claimed (2) to unfinished (0).
        // Claimable bubbles keep their status, bubbles 6 and 7 are untouched, and nothing is reset
        // when ads are off.
        if (AdConfig.OPEN_AD) {
            if (BallManager.getInstance().getBallStatus(1) == 2) {
                BallManager.getInstance().saveBallStatus(1, 0);
            }
            if (BallManager.getInstance().getBallStatus(2) == 2) {
                BallManager.getInstance().saveBallStatus(2, 0);
            }
            if (BallManager.getInstance().getBallStatus(3) == 2) {
                BallManager.getInstance().saveBallStatus(3, 0);
            }
            if (BallManager.getInstance().getBallStatus(4) == 2) {
                BallManager.getInstance().saveBallStatus(4, 0);
            }
            if (BallManager.getInstance().getBallStatus(5) == 2) {
                BallManager.getInstance().saveBallStatus(5, 0);
            }
        }
        // Set before the redraw, so initAllBallStatus restarts the shake on bubbles that reappear.
        isRefreshBall = true;
        initAllBallStatus();
    }

    private void querySignData() {
        SignHelper.querySignData(getActivity());
    }

    /**
     * 收取气泡并增加活跃度
     *
     * @param llBall 气泡布局
     * @param ball   气泡编号
     */
    private void catchBall(ConstraintLayout llBall, int ball) {
        // Runs the vanish animation on the bubble; all state changes wait until it ends.
        Animation disappear = AnimationUtil.disappear();
        disappear.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // not used
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llBall.setVisibility(View.GONE);
                // The claimed status is saved and the view hidden before the activity request, so
                // another tap on the same bubble finds status 2 and does nothing.
                BallManager.getInstance().saveBallStatus(ball, 2);
                // Activity per bubble: video bubbles give their own number (bubble 4 gives 4),
                // sign-in bubble 6 gives 3, and any other number, which from the callers here is
                // share bubble 7, gives 2.
                int active;
                if (ball == 5) {
                    active = 5;
                } else if (ball == 4) {
                    active = 4;
                } else if (ball == 3) {
                    active = 3;
                } else if (ball == 2) {
                    active = 2;
                } else if (ball == 1) {
                    active = 1;
                } else {
                    if (ball == 6) {
                        active = 3;
                    } else {
                        active = 2;
                    }
                }
                // The bubbles are redrawn from the callback passed to ActiveModel.
                ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_FREE, active, true, bean -> initAllBallStatus());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // not used
            }
        });
        // setAnimation attaches the animation to the view rather than starting it at once; it runs
        // when the view is next drawn.
        llBall.setAnimation(disappear);
    }

    /**
     * 收取全部可领取的气泡
     */
    private void catchAllMatureBall() {
        // Starts a claim animation for each claimable bubble in order. The redraw at the end runs
        // immediately, while their statuses are still 1, and each bubble is finalized only when
        // its own animation ends.
        if (BallManager.getInstance().getBallStatus(1) == 1) {
            catchBall(mLlWatchVideo1, 1);
        }
        if (BallManager.getInstance().getBallStatus(2) == 1) {
            catchBall(mLlWatchVideo2, 2);
        }
        if (BallManager.getInstance().getBallStatus(3) == 1) {
            catchBall(mLlWatchVideo3, 3);
        }
        if (BallManager.getInstance().getBallStatus(4) == 1) {
            catchBall(mLlWatchVideo4, 4);
        }
        if (BallManager.getInstance().getBallStatus(5) == 1) {
            catchBall(mLlWatchVideo5, 5);
        }
        if (BallManager.getInstance().getBallStatus(6) == 1) {
            catchBall(mLlSignIn, 6);
        }
        if (BallManager.getInstance().getBallStatus(7) == 1) {
            catchBall(mLlShare, 7);
        }
        initAllBallStatus();
    }

    /**
     * 活跃度规则弹框
     *
     * @param fragmentManager 用于显示弹框的FragmentManager
     */
    private void showActiveRuleDialog(FragmentManager fragmentManager) {
        DialogUtil.showRuleDialog(fragmentManager, "活跃度是用户在APP内活跃性的重要指标，活跃度高可以更轻松兑换到稀有商品和道具。活跃度可兑换金币，连续登录7天收取活跃度，点击页面右上方[兑换]兑换按钮即可兑换金币。");
    }

    /**
     * 分享应用，成功后奖励金币并点亮分享气泡
     */
    private void shareApp() {
        // The share listener's callbacks are overridden but still pass through to the base
        // listener.
        UmSharePlug.getInstance().share(getActivity(), new UmShareListener(getActivity()) {

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The share reward is a random 1 to 20 coins: nextInt(20) gives 0 to 19, and the
                // +1 shifts that range.
                int shareScore =  new Random().nextInt(20) + 1;
                new ScoreModel().addScore(FreeFragment.this.getContext(), ScoreModel.ID_ADD_SCORE_5, String.valueOf(shareScore),ScoreModel.TYPE_SCORE_11, scoreBean -> {
                    // In the coin callback, share bubble 7 moves from 0 to 1 only if it is still
                    // unfinished, and then the bubbles are redrawn; repeat shares still earn
                    // coins.
                    if (BallManager.getInstance().getBallStatus(7) == 0) {
                        BallManager.getInstance().saveBallStatus(7, 1);
                        initAllBallStatus();
                    }
                    // With ads on, a loop reward dialog shows the coins; otherwise a plain dialog
                    // with an empty callback does.
                    if (AdConfig.OPEN_AD) {
                        DialogUtil.showLoopDialog(FreeFragment.this.getActivity(), FreeFragment.this.getFragmentManager(), scoreBean.getRewardScore());
                    } else {
                        DialogUtil.showFreeDialog(FreeFragment.this.getContext(), "分享成功 获得金币" + scoreBean.getRewardScore(), "知道了",false, new CallBack() {
                            @Override
                            public void call(Object param) {

                            }
                        });
                    }

                });
                // The base result handling runs once the coin request has been issued, without
                // waiting for it to complete.
                super.onResult(share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                super.onError(share_media, throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                super.onCancel(share_media);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initLayout, so the bus keeps no reference to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    private void showLoginDialog() {
        // When login succeeds, a LoginStatusEvent(true) is posted for other subscribers.
        DialogUtil.showLoginDialog(getActivity().getSupportFragmentManager())
                .setLoginListener(() -> {
                    EventBusHelper.post(new LoginStatusEvent(true));
                });
    }

}
