/*
 * Runs a lucky-wheel draw screen: a click on the go button or the wheel image starts a spin only
 * if the stored spin count is at least one, and after a three-second free spin a weighted random
 * pick chooses the slot to stop on. When the wheel reports the end through its rotate listener,
 * the activity spends one spin, bumps the daily draw counter, refreshes the count label, and then
 * credits coins or activity points. When ads are on, extra spins and doubled coin rewards come
 * from rewarded video ads; when off, the add-spin row is hidden. The isRotating flag is shared
 * between rotate and the listener callbacks so that spins never overlap.
 */
package com.pritania.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.entity.ActiveBean;
import com.pritania.entity.ScoreBean;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ToastUtil;
import com.pritania.widget.luckywheel.LuckyWheelLayout;
import com.pritania.widget.luckywheel.RotateImageListener;

import java.util.Random;

public class LuckyWheelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @BindView(R.id.ll_add_time)
    LinearLayout mLlAddTime;

    @BindView(R.id.lucky_wheel)
    LuckyWheelLayout mLuckyWheel;

    @BindView(R.id.tv_times)
    TextView mTvTimes;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;


    @Override
    protected int getLayout() {
        return R.layout.activity_lucky_wheel;
    }

    @Override
    protected void initLayout() {
        findViewById(R.id.ll_go).setOnClickListener(this);
        findViewById(R.id.iv_rotate).setOnClickListener(this);
        findViewById(R.id.ll_add_time).setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);

        mTvTitleRight.setText("活动规则");
        mTvTitleRight.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setBackgroundResource(R.drawable.bg_activity_rule);
        mTvTitleRight.setTextSize(12);
        // The cast relies on the title-right view sitting directly inside the Toolbar; any other
        // parent would throw ClassCastException here.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTvTitleRight.getLayoutParams();
        layoutParams.rightMargin = DpAndPx.dp2px(10);
        mTvTitleRight.setLayoutParams(layoutParams);

        mToolbar.setNavigationIcon(R.mipmap.ic_back_black);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Shows the stored spin count before any spin has run.
        updateView();

        mLuckyWheel.setRotateListener(new RotateImageListener() {
            @Override
            public void beforeDrawALottery(ImageView imgRotate) {

            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void rotateEnd(int index) {

                // Cleared first so a new spin can start while the reward dialogs below are still
                // open.
                isRotating = false;

                // A spin is charged only when the wheel finishes, not when it starts, so a
                // timed-out spin costs nothing.
                SpLuckyWheelTimes.reduceTimes();


                // The daily draw counter stops at 3, so the task-status event is posted only for
                // the first three draws and listeners can re-check task progress.
                if (SpLuckyWheelTimes.getLuckyWheelDrawTimes() < 3) {
                    SpLuckyWheelTimes.addLuckyWheelDrawTimes();
                    EventBusHelper.post(new DailyTaskStatusEvent());
                }

                updateView();

                // Slot 6 pays activity points; any other slot becomes a coin reward through
                // getRewardScore.
                if (index != 6) {

                    double rewardScore = getRewardScore(index);

                    // The int reward is widened to double, so the server receives text such as
                    // "188.0"; the callback's scoreBean carries the amount actually credited.
                    new ScoreModel().addScore(LuckyWheelActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_1, scoreBean -> {


                            if (AdConfig.OPEN_AD) {
                                // Confirming the double dialog plays a rewarded video, and only
                                // onReward adds a second credit of twice the first amount, e.g.
                                // 188 credited becomes "376.0" more, followed by the loop dialog.
                                DialogUtil.showDoubleKillDialog(getSupportFragmentManager(), scoreBean.getRewardScore(), new Callable<ScoreBean>() {
                                    @Override
                                    public void call(ScoreBean doubleKillBean) {
                                        AdManage.getInstance().showRewardVideoAd(LuckyWheelActivity.this, new RewardVideoAdCallBackImpls() {
                                            @Override
                                            public void onReward() {
                                                new ScoreModel().addScore(LuckyWheelActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(scoreBean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1, new Callable<ScoreBean>() {
                                                    @Override
                                                    public void call(ScoreBean doubledScoreBean) {
                                                        DialogUtil.showLoopDialog(LuckyWheelActivity.this, getSupportFragmentManager(), doubledScoreBean.getRewardScore());
                                                    }
                                                });
                                            }

                                        });
                                    }
                                });

                            } else {
                                // Without ads there is no doubling, only an acknowledgement dialog
                                // with the credited amount.
                                DialogUtil.showFreeDialog(LuckyWheelActivity.this, "恭喜您 获得金币" + scoreBean.getRewardScore(), "知道了", false, new CallBack() {
                                    @Override
                                    public void call(Object o) {

                                    }
                                });
                            }


                    });
                } else {

                    // Slot 6 grants 8 activity points.
                    getActive(8);

                }

            }

            @Override
            public void rotateTimeout() {

                isRotating = false;
                ToastUtil.show("请重新再试!");
            }
        });

        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, mFlAd, 1f, 0, null);
        } else {
            mLlAddTime.setVisibility(View.GONE);
        }
    }

    /**
     * Adds activity points through ActiveModel with a login check and, on success, offers another
     * video; each watched video calls this method again with 1 point, so the chain repeats for as
     * long as the user keeps confirming.
     */
    final void getActive(int active) {

        ActiveModel.getInstance().addActiveCheckLogin(mActivity, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, active, true, new Callable<ActiveBean>() {
            @Override
            public void call(ActiveBean activeBean) {
                DialogUtil.showFreeDialog(mActivity, "活跃度+" + active, "继续看广告获取活跃度", true, new CallBack() {
                    @Override
                    public void call(Object o) {
                        AdManage.getInstance().showRewardVideoAd(LuckyWheelActivity.this, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                getActive(1);
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Reads the count straight from storage each time; the null check skips the update when the
     * label is not bound.
     */
    final void updateView() {
        if (mTvTimes != null) {
            mTvTimes.setText("剩余次数：" + SpLuckyWheelTimes.getTimes());
        }
    }


    private void showRuleDialog(FragmentManager supportFragmentManager) {

        String msg = "用户参与本活动，即表示已理解并同意活动规则。每位用户需严格遵守活动规则并完成活动任务后才能获得奖励。参与活动即有机会获得金币等奖品，若发现作弊行为则扣除奖励。在法律许可范围内，活动的最终解释权归本APP所有";


        DialogUtil.showRuleDialog(supportFragmentManager, msg);
    }


    @Override
    public void onClick(View v) {

        // Repeated clicks on the same view id inside the debounce window are dropped.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            // The go button and the wheel image both start a spin.
            case R.id.iv_rotate:
            case R.id.ll_go:
                rotate();
                break;
            case R.id.ll_add_time:
                addRotateTime(false);
                break;
            case R.id.tv_title_right:
                showRuleDialog(getSupportFragmentManager());
                break;

        }
    }

    /**
     * Set in rotate and cleared in rotateEnd and rotateTimeout; while true, rotate returns at
     * once.
     */
    boolean isRotating = false;

    final void rotate() {

        if (isRotating) {
            return;
        }

        // Only checked here; the spin is deducted later in rotateEnd.
        int times = SpLuckyWheelTimes.getTimes();

        if (times >= 1) {
            isRotating = true;
            mLuckyWheel.startRotate();
            // The wheel spins freely for 3000 ms before a stopping slot is picked.
            mLuckyWheel.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Skips the draw when the wheel view is no longer bound by the time the delay
                    // ends.
                    if (mLuckyWheel == null) return;

                    // nextInt(12) + 1 gives 1 to 12: values 1–6 stop on slot 3 (half the draws),
                    // 7–9 on slot 8 (a quarter), 10–11 on slot 5 (a sixth) and 12 on slot 6 (a
                    // twelfth).
                    int random = new Random().nextInt(12) + 1;
                    if (random <= 6) {
                        mLuckyWheel.startDrawALottery(3);
                    } else if (random <= 9) {
                        mLuckyWheel.startDrawALottery(8);
                    } else if (random <= 11) {
                        mLuckyWheel.startDrawALottery(5);
                    } else {
                        mLuckyWheel.startDrawALottery(6);
                    }

                }
            }, 3000);


        } else {
            // With no spins left, the tip dialog path offers a video for one more spin.
            addRotateTime(true);
        }
    }

    /**
     * isTips true is the out-of-spins path and shows an explanation dialog first; false comes from
     * the add-spin row and goes straight to the video. Both paths add exactly one spin on reward,
     * refresh the label and offer to spin at once through rotate. With ads off, only a
     * come-back-tomorrow dialog appears.
     */
    private void addRotateTime(boolean isTips) {
        if (AdConfig.OPEN_AD) {
            if (isTips) {
                DialogUtil.showFreeDialog(this, "次数不足，赶紧赚次数吧", "立即领取", true, new CallBack() {
                    @Override
                    public void call(Object o) {

                        AdManage.getInstance().showRewardVideoAd(LuckyWheelActivity.this, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {

                                SpLuckyWheelTimes.addTimes();

                                updateView();

                                DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1", "立即转起来", false, new CallBack() {
                                    @Override
                                    public void call(Object o) {
                                        rotate();
                                    }
                                });

                            }

                        });


                    }
                });

            } else {
                AdManage.getInstance().showRewardVideoAd(LuckyWheelActivity.this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {

                        SpLuckyWheelTimes.addTimes();

                        updateView();

                        DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1", "立即转起来", false, new CallBack() {
                            @Override
                            public void call(Object o) {
                                rotate();

                            }
                        });

                    }

                });
            }
        } else {

            DialogUtil.showFreeDialog(this, "次数不足，明天再来吧", "知道了", false, new CallBack() {
                @Override
                public void call(Object o) {

                }
            });
        }
    }

    /**
     * Maps slot 3 to 100 coins, 5 to 288 and 8 to 188; any other index falls back to the initial
     * 100.
     */
    public int getRewardScore(int index) {

        int rewardScore = 100;
        switch (index) {
            case 3:
                rewardScore = 100;
                break;
            case 5:
                rewardScore = 288;
                break;
            case 8:
                rewardScore = 188;
                break;
        }
        return rewardScore;
    }
}
