/*
 * Runs the lottery screen for one prize pool identified by the launch pid. It loads the latest
 * queue entry, the remaining draw chances, the collected fragments and the coin-exchange product.
 * A draw is requested from RankingModel, and the result picks a two-stage SVGA animation and then
 * a result dialog. When the user has no draws left and no queue entry is in progress, next-round
 * exchange buttons appear, paid for with coins or with a number of reward videos. The fields set
 * by the async callbacks (draw count, queue flag, fragment data, product) are shared state that
 * the click handler and the animation callbacks read later.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.common.SignInManager;
import com.pritania.entity.DrawLotteryResultBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.FragmentRecordData;
import com.pritania.entity.LastQueueInfo;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.model.RankingModel;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ToastUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are bound by ButterKnife, so they are usable from initLayout onward. Every network helper
 * returns early while mPid is negative, which is the value left when the launch extra is missing.
 */
public class DrawLotteryActivity extends BaseActivity {

    @BindView(R.id.adl_draw_content_svg)
    SVGAImageView drawContentSvgImage;
    @BindView(R.id.adl_tv_marquee)
    TextView tvMarquee;

    /**
     * Starts as the launch "id" but is replaced by the queue id from the fragment-count response.
     * Later order, ranking and watch-video lookups therefore use the server value once it has
     * arrived.
     */
    private int mId = -1;//需要的排位id
    /**
     * Also overwritten by the fragment-count response. The coin-button switch in initLayout runs
     * on the launch value, while refreshBottomBtnUI and startNextOrder read whichever value is
     * current.
     */
    private int mType;//抽奖类型
    /**
     * A value of 1 makes tapping the queue info close this screen instead of opening the ranking
     * screen.
     */
    private int from;
    private int mPid = -1;
    private int drawCount = 0;
    /**
     * True when the last-queue lookup returned an entry. It must be set before refreshBottomBtnUI
     * runs, which getLastQueueInfo ensures by calling getDrawCount only afterwards.
     */
    private boolean hasQueueInProgress;
    /**
     * Stays null until getFragmentCount gets data. The queue-info click does nothing while it is
     * null.
     */
    private FragmentCountBean fragmentCountBean;

    @BindView(R.id.adl_queue_info_tv)
    TextView queueInfoTv;
    @BindView(R.id.adl_leave_times)
    TextView leaveTimesTv;
    @BindView(R.id.adl_draw_content_default_image)
    ImageView drawContentOldImage;
    @BindView(R.id.adl_draw_old_btn)
    ImageView drawOldBtn;
    @BindView(R.id.adl_puzzle_count_tv)
    TextView puzzleCountTv;
    @BindView(R.id.adl_puzzle_entrance)
    View puzzleEntrance;
    @BindView(R.id.adl_draw_btn_svg)
    SVGAImageView drawBtnSvgImage;

    @BindView(R.id.adl_coin_btn)
    View coinBtnLayout;
    @BindView(R.id.adl_coin_count_tv)
    TextView coinCountTv;

    @BindView(R.id.adl_watch_video_count_tv)
    TextView watchVideoCountTv;
    /**
     * Number of reward videos still required before a video exchange, persisted per mId through
     * UserInfo. A value of zero or less means the exchange can start immediately.
     */
    private int watchVideoCount = 0;

    @BindView(R.id.adl_open_next_title_layout)
    View nextTitleLayout;
    @BindView(R.id.adl_open_next_btn_layout)
    View nextBtnLayout;

    /**
     * Stays null until getRealOrderDetail answers. Coin-button taps are ignored until then.
     */
    private Product mProduct;

    public static void launch(Context context, int pid, int id, int type, int from) {
        Intent intent = new Intent(context, DrawLotteryActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        // NEW_TASK lets callers start this screen from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Set by doDrawLottery just before loadAnimation. It chooses both the animation asset and the
     * result dialog.
     */
    private int drawType; //抽奖的类型 1==抽奖，2==碎片，3==兑换奖品

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        if (intent != null) {
            mPid = intent.getIntExtra("pid", -1);
            mId = intent.getIntExtra("id", -1);
            mType = intent.getIntExtra("type", 0);
            from = intent.getIntExtra("from", 0);
            // Draw count is not fetched here directly: getLastQueueInfo chains into getDrawCount,
            // so the queue flag is known before the bottom buttons are laid out.
            getLastQueueInfo();
            getFragmentCount();
        }
        // Types 1 and 3 are product exchanges that show a coin price, so only they load the
        // product. Type 2 is a fragment exchange with no coin option.
        switch (mType) {
            case 1:
            case 3:
                coinBtnLayout.setVisibility(View.VISIBLE);
                getRealOrderDetail();
                break;
            case 2:
                coinBtnLayout.setVisibility(View.GONE);
                break;
            default:
                coinBtnLayout.setVisibility(View.GONE);
                break;
        }

        // Read with the launch id, which may differ from the queue id that getFragmentCount later
        // puts in mId.
        watchVideoCount = UserInfo.getDrawWatchVideoCount(mId);
        setWatchVideoCountTv();

        initMarquee();
    }

    /**
     * For example, a count of 3 shows "watch 3 videos", while 0 shows the exchange-now label.
     */
    private void setWatchVideoCountTv() {
        if (watchVideoCount <= 0) {
            watchVideoCountTv.setText("立即兑换");
        } else {
            watchVideoCountTv.setText("观看" + watchVideoCount + "次视频");
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_draw_lottery;
    }

    /**
     * Swaps the animated button back to the static image, grey and disabled when isEnable is
     * false.
     */
    private void setDrawOldBtnEnable(boolean isEnable) {
        drawOldBtn.setVisibility(View.VISIBLE);
        drawOldBtn.setImageResource(isEnable ? R.mipmap.btslot_light : R.mipmap.btslot_gray);
        drawOldBtn.setEnabled(isEnable);
        drawBtnSvgImage.setVisibility(View.GONE);
    }

    //获取抽奖次数
    private void getDrawCount() {
        if (mPid < 0) {
            return;
        }
        RankingModel.getInstance().getDrawCount(mPid, new Callable<Integer>() {
            @Override
            public void call(Integer count) {
                drawCount = count;
                leaveTimesTv.setText("还剩" + drawCount + "次抽奖机会");
                // Only a positive count enables the static draw button. A count of 0 greys it out,
                // and refreshBottomBtnUI then decides whether to offer the exchange buttons.
                setDrawOldBtnEnable(drawCount > 0);
                refreshBottomBtnUI();
            }
        });
    }

    //获取最后一次排队情况
    private void getLastQueueInfo() {
        if (mPid < 0) {
            return;
        }
        RankingModel.getInstance().getLastQueueInfo(mPid, new Callable<LastQueueInfo>() {
            @Override
            public void call(LastQueueInfo data) {
                // A null response means no queue entry is in progress, so the info row is hidden.
                if (data == null) {
                    queueInfoTv.setVisibility(View.GONE);
                } else {
                    queueInfoTv.setVisibility(View.VISIBLE);
                    // An empty number is shown as an empty string ahead of the in-progress label.
                    String phone = TextUtils.isEmpty(data.getNum()) ? "" : data.getNum();
                    String info = String.format("%s          %s", phone, "进行中");
                    queueInfoTv.setText(info);
                }
                hasQueueInProgress = data != null;
                getDrawCount();
            }
        });
    }

    //根据pid获取碎片数量
    private void getFragmentCount() {
        if (mPid < 0) {
            return;
        }
        RankingModel.getInstance().getFragmentCount(null, mPid, new Callable<FragmentCountBean>() {
            @Override
            public void call(FragmentCountBean data) {
                // A null response leaves mId, mType and the entrance visibility untouched and only
                // resets the label to zero of nine.
                if (data == null) {
                    puzzleCountTv.setText("已拥有碎片0/9");
                    return;
                }

                // These overwrite the launch values so that later order, ranking and persistence
                // calls follow the server's queue.
                mId = data.getQueueId();
                mType = data.getType();
                fragmentCountBean = data;

                Map<String, Integer> map = data.getFragments();
                // Counts fragment kinds held at least once, not total pieces. For example, {a:2,
                // b:0, c:1} gives 2, shown as "2/9". An empty or null map leaves the label
                // unchanged.
                if (map != null && map.size() > 0) {
                    int count = 0;
                    for (Integer pieceCount : data.getFragments().values()) {
                        if (pieceCount > 0) {
                            count++;
                        }
                    }
                    puzzleCountTv.setText("已拥有碎片" + count + "/9");
                    puzzleEntrance.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    //一次抽奖
    private void doDrawLottery() {
        if (mPid < 0) {
            return;
        }
        RankingModel.getInstance().doDrawLottery(mActivity, mPid, new Callable<DrawLotteryResultBean>() {
            @Override
            public void call(DrawLotteryResultBean data) {
                if (data == null) {
                    return;
                }
                // A timed-out fragment result skips the animation entirely: it notifies listeners
                // that the draw is done and shows the compose-failed dialog.
                if (data.isFragmentTimeOut()) {
                    EventBus.getDefault().post(new EventBusObject.onDrawDone());
                    DialogUtil.showPuzzleComposeFailedDialog(getSupportFragmentManager());
                } else {
                    // Direct exchange takes priority. After that, more than one fragment or a
                    // spring card counts as a box draw (type 1); anything else is a single
                    // fragment (type 2). For example, fragments [5] with no card gives 2, while
                    // [5, 7] gives 1.
                    if (data.getExchange()) {
                        //直接兑换
                        drawType = 3;
                    } else if ((data.getFragments() != null && data.getFragments().size() > 1) || data.getHasSpringCard()) {
                        //抽中的是魔法盒抽奖机会
                        drawType = 1;
                    } else {
                        //抽中了碎片
                        drawType = 2;
                    }
                    loadAnimation(data.getFragments(), data.getHasSpringCard());
                }
            }
        });
    }

    @OnClick({R.id.adl_back_btn, R.id.adl_rule_entrance, R.id.adl_draw_btn_layout, R.id.adl_queue_info_tv,
            R.id.adl_draw_record, R.id.adl_puzzle_count_tv, R.id.adl_puzzle_entrance, R.id.adl_coin_btn, R.id.adl_watch_video_btn})
    public void onViewClicked(View view) {
        // Taps repeated too quickly on the same view id are dropped, so one draw or order is not
        // sent twice.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.adl_back_btn:
                finish();
                break;
            case R.id.adl_rule_entrance:
                H5Activity.launch(mActivity, "http://www.app-host.example/static/html/session_reward_rule_jb_phone.html");
                break;
            case R.id.adl_draw_btn_layout:
                // The guard mirrors the disabled button: with no chances left, the tap does
                // nothing.
                if (drawCount > 0) {
                    doDrawLottery();
                }
                break;
            case R.id.adl_queue_info_tv:
                if (from == 1) {
                    finish();
                } else {
                    if (fragmentCountBean == null) {
                        return;
                    }
                    // Opens the ranking screen with the server queue id and type taken from the
                    // fragment response.
                    RankingActivity.launch(mActivity, mId, mPid, fragmentCountBean.getName(), mType);
                }
                break;
            case R.id.adl_draw_record:
                RankingModel.getInstance().getFragmentRecord(mActivity, mPid, new Callable<FragmentRecordData>() {
                    @Override
                    public void call(FragmentRecordData data) {
                        if (data == null) {
                            ToastUtil.show("暂无抽奖记录");
                        } else {
                            DialogUtil.showDrawRecordDialog(getSupportFragmentManager(), data.getList());
                        }
                    }
                });
                break;
            case R.id.adl_puzzle_count_tv:
                // The count label acts as a second entrance only while the entrance itself is
                // visible, that is, when at least one fragment kind is held.
                if (puzzleEntrance.getVisibility() == View.VISIBLE) {
                    PuzzleComposeActivity.launch(mActivity, mPid, 0);
                }
                break;
            case R.id.adl_puzzle_entrance:
                PuzzleComposeActivity.launch(mActivity, mPid, 0);
                break;

            case R.id.adl_coin_btn:
                if (mProduct == null) {
                    return;
                }
                // With too few coins the user gets a prompt instead of the confirm dialog.
                // AdConfig.OPEN_AD decides whether that prompt offers ads for earning coins or is
                // a plain notice.
                if (ScoreManager.getInstance().getScore() < mProduct.getAmount()) {
                    if (AdConfig.OPEN_AD) {
                        DialogUtil.showGetScoreDialog(mActivity,
                                "金币不足，赶紧看广告赚金币吧",
                                String.valueOf(mProduct.getPid()));
                    } else {
                        DialogUtil.showFreeDialog(mActivity,
                                "金币不足，赶紧赚金币吧",
                                "知道了", false, new CallBack() {
                                    @Override
                                    public void call(Object data) {

                                    }
                                });
                    }
                    return;
                }
                DialogUtil.showEnsureExchangeDialog(mActivity, mProduct.getImg(), mProduct.getName(),
                        mProduct.getAmount(), new CallBack() {
                            @Override
                            public void call(Object data) {
                                // Mode 1 marks a coin-paid order for startNextOrder.
                                startNextOrder(1);
                            }
                        });
                break;
            case R.id.adl_watch_video_btn:
                // Once the required videos are used up, a tap starts a video-paid order (mode 2).
                // Otherwise it plays one reward video, and each reward lowers the persisted
                // requirement by one.
                if (watchVideoCount <= 0) {
                    startNextOrder(2);
                } else {
                    AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // counted once the video is watched
                            watchVideoCount--;
                            UserInfo.setDrawWatchVideoCount(mId, watchVideoCount);
                            setWatchVideoCountTv();
                        }
                    });
                }
                break;
        }
    }

    /**
     * doTask is passed through to the server, 1 for coin exchange and 2 for video exchange. Type 2
     * exchanges through the fragment order; other types reload the real product for the current
     * mId and place an order for it.
     */
    private void startNextOrder(int doTask) {
        //1 积分兑换 2 视频兑换

        if (mType == 2) {
            RankingModel.getInstance().getFragmentOrder(mActivity, mId, new Callable<FragmentOrderBean>() {
                @Override
                public void call(FragmentOrderBean data) {
                    if (data != null) {
                        SignInModel.getInstance().toRanking(mActivity, "0", String.valueOf(data.getType()), data.getAccount(),
                                data.getNum(), doTask, new NormalCallBack() {
                                    @Override
                                    public void onCallBack(String result) {
                                        // Only a "success" result shows the done dialog, which
                                        // leads to the exchange records and closes this screen.
                                        // Any other result, and onError, changes nothing here.
                                        if (result.equals("success")) {
                                            DialogUtil.showFragmentExchangeDoneDialog(getSupportFragmentManager(), 0, "", new SimpleListener() {
                                                @Override
                                                public void onListen() {
                                                    ExchangeRecordActivity.launch(mActivity);
                                                    finish();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                    }
                }
            });
        } else {
            // The product is fetched again rather than reusing mProduct, so the order uses the
            // product for the current mId.
            RankingModel.getInstance().getRealOrderDetail(mId, new Callable<Product>() {
                @Override
                public void call(Product product) {
                    if (product != null) {
                        RankingModel.getInstance().startNextOrder(mActivity, mPid, doTask, product, new Callable<ExchangeBean>() {
                            @Override
                            public void call(ExchangeBean bean) {
                                // Stores the coin balance returned by the server, refreshes the
                                // app-wide score, and tells welfare listeners to reload.
                                SpScore.saveScore(bean.getIntegral());
                                BaseApplication.updateScore();
                                EventBusHelper.post(new WelfareStatusEvent());
                                showRankingDialog(product.getImg());
                                // Type 3 products set the seven-day sign-in status to 2, and type
                                // 4 products clear the clock-in cache.
                                if (product.getType() == 3) {
                                    SignInManager.getInstance().setStatusReceive7Days(2);
                                } else if (product.getType() == 4) {
                                    SpClockIn.clear();
                                }
                                // Only a video-paid exchange resets the requirement, to 10 videos
                                // for the next one. A coin exchange leaves the counter as it was.
                                if (doTask != 1) {
                                    watchVideoCount = 10;
                                    UserInfo.setDrawWatchVideoCount(mId, watchVideoCount);
                                    setWatchVideoCountTv();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shows the exchange-done dialog in mode 2 with the product image. Confirming goes to the
     * exchange records and closes this screen.
     */
    private void showRankingDialog(String img) {
        DialogUtil.showFragmentExchangeDoneDialog(getSupportFragmentManager(), 2, img,
                new SimpleListener() {
                    @Override
                    public void onListen() {
                        ExchangeRecordActivity.launch(mActivity);
                        finish();
                    }
                });
    }


    /**
     * Plays the button animation first, then decodes and plays the result animation in the content
     * area, then shows the dialog. A new call while either animation is still running is ignored,
     * so results never overlap.
     */
    private void loadAnimation(List<Integer> list, boolean hasSprint) {
        if (drawBtnSvgImage.isAnimating()) {
            return;
        }
        if (drawContentSvgImage.isAnimating()) {
            return;
        }
        // Starts from the magic-box asset, so a drawType outside 1 to 3 still plays that
        // animation.
        String fileName = "draw_magic_box.svga";
        switch (drawType) {
            case 1:
                fileName = "draw_magic_box.svga";
                break;
            case 2:
                fileName = "draw_fragment.svga";
                break;
            case 3:
                fileName = "draw_exchange.svga";
                break;
        }

        drawOldBtn.setVisibility(View.GONE);
        drawBtnSvgImage.setVisibility(View.VISIBLE);
        drawBtnSvgImage.startAnimation();
        String finalFileName = fileName;
        drawBtnSvgImage.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                // The button stays disabled during the second phase. getDrawCount in the content
                // callback restores its real state.
                setDrawOldBtnEnable(false);
                drawBtnSvgImage.setVisibility(View.GONE);
                SVGAParser.Companion.shareParser().decodeFromAssets(finalFileName, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        // Registers a click area under this key on the dynamic entity used for the
                        // drawable.
                        dynamicEntity.setClickArea("drawContentSvgImage");
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        drawContentSvgImage.setImageDrawable(drawable);
                        drawContentSvgImage.startAnimation();
                        drawContentSvgImage.setCallback(new SimpleSVGACallback() {
                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // The counts are refreshed only after the full animation, so the
                                // labels do not reveal the result early.
                                getDrawCount();
                                getFragmentCount();
                                EventBus.getDefault().post(new EventBusObject.onDrawDone());

                                switch (drawType) {
                                    case 1:
                                        // A box draw first plays the result animation dialog and
                                        // then lists the fragments and spring card. A fragment
                                        // draw goes straight to the list.
                                        DialogUtil.showSVGADialog(getSupportFragmentManager(), "draw_magic_box_result.svga",
                                                new SimpleListener() {
                                                    @Override
                                                    public void onListen() {
                                                        DialogUtil.showDrawResultDialog(getSupportFragmentManager(),
                                                                hasSprint, list);
                                                    }
                                                });
                                        break;
                                    case 2:
                                        DialogUtil.showDrawResultDialog(getSupportFragmentManager(), hasSprint, list);
                                        break;
                                    case 3:
                                        DialogUtil.showSVGADialog(getSupportFragmentManager(), "draw_exchange_result.svga",
                                                new SimpleListener() {
                                                    @Override
                                                    public void onListen() {
                                                        // After an exchange win the screen closes and opens
                                                        // the order-info screen for the current mId.
                                                        finish();
                                                        DrawOrderInfoActivity.launch(mActivity, mId);
                                                    }
                                                });
                                        break;
                                }
                            }
                        });

                    }

                    // If decoding fails, nothing more happens: the button stays disabled and the
                    // counts are not refreshed by this path.
                    @Override
                    public void onError() {

                    }
                });
            }
        });
    }

    /**
     * Next-round options appear only when both no draws remain and no queue entry is in progress.
     * The coin button follows the current mType, which may by then come from the server.
     */
    private void refreshBottomBtnUI() {
        if (drawCount <= 0 && !hasQueueInProgress) {
            nextBtnLayout.setVisibility(View.VISIBLE);
            nextTitleLayout.setVisibility(View.VISIBLE);
            switch (mType) {
                case 1:
                case 3:
                    coinBtnLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    coinBtnLayout.setVisibility(View.GONE);
                    break;
                default:
                    coinBtnLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            nextBtnLayout.setVisibility(View.GONE);
            nextTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called before super.onDestroy so running SVGA animations are stopped while the views still
     * exist. Each view is null-checked.
     */
    private void stopSvgAnim() {
        if (drawBtnSvgImage != null && drawBtnSvgImage.isAnimating()) {
            drawBtnSvgImage.stopAnimation();
        }
        if (drawContentSvgImage != null && drawContentSvgImage.isAnimating()) {
            drawContentSvgImage.stopAnimation();
        }
    }

    private void getRealOrderDetail() {
        RankingModel.getInstance().getRealOrderDetail(mId, new Callable<Product>() {
            @Override
            public void call(Product data) {
                // A null product is stored as null, which disables the coin button, and the price
                // shows as 0 coins.
                mProduct = data;
                if (data != null) {
                    coinCountTv.setText(data.getAmount() + "金币");
                } else {
                    coinCountTv.setText("0金币");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        stopSvgAnim();
        super.onDestroy();
    }

    /**
     * Builds one scrolling line from the first seven names only (indices 0 to 6). Each name is
     * paired with a masked user name built from CommonUtil.genUid.
     */
    private void initMarquee() {
        StringBuilder marqueeText = new StringBuilder();
        String[] names = new String[]{"iPhone13 Pro", "SK-II 臻致铂金套装", "iPad Pro", "iPad Pro", "Phone13", "米家空气净化器", "京东购物卡 ¥2000", "Apple Watch Series 7", "HUAWEI 50 Pro",
                "小米笔记本 Pro X14", "MacBook Pro 新款", "米家扫地机器人2", "戴森吹风机Supersonic HD08", "戴森套装hs01自动美发造型器", "飞天茅台 53度 500ml", "HUAWEI 50 Pro", "iPhone12 Pro Max"};
        for (int i = 0; i <= 6; i++) {
            marqueeText.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), names[i]));
        }

        tvMarquee.setVisibility(View.VISIBLE);
        tvMarquee.setText(marqueeText.toString());
    }
}
