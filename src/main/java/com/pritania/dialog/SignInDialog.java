/*
 * Shows a seven-day sign-in dialog that is pinned to the top of the screen and runs in one of
 * three modes: normal sign-in, make-up sign-in or already signed today. The mode comes from four
 * fields, signDays, todaySign, supSign and sixHasExchange, which the constructor or querySignData
 * fills in. initView draws the day markers, progress bar and texts from those fields. initAction
 * then picks what the confirm button does. A confirm tap plays a reward video, or skips it when
 * ads are off, and raises a watch counter in SignInManager. Once that counter reaches the day's
 * threshold, the code calls SignInModel and then reports to OnSignInListener; until then it
 * refetches server state and redraws. setListener must be called before the user can finish a
 * sign-in or give one up, because those handlers call the listener directly.
 */
package com.pritania.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.callback.RewardVideoAdCallBack;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.R;
import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.common.BallManager;
import com.pritania.common.SignInManager;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.event.SignInEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SignInModel;
import com.pritania.plugs.SignDataCallBack;
import com.pritania.plugs.SignResultCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description:签到弹框
 */
public class SignInDialog extends DialogFragment {

    /**
     * Receives the sign, make-up sign and give-up results; setListener assigns it and the dialog
     * never clears it.
     */
    private OnSignInListener mOnSignInListener;
    private TextView tvSignInConfirm;
    private TextView tvSignInDays;
    /**
     * The maximum is set to the number of videos the current day needs, for example 10 when
     * signDays is 4, and the progress is the matching watch counter from SignInManager.
     */
    private ProgressBar progressBar;
    private TextView tvSignDesc;
    /**
     * The seven status icons ticked for days already signed; initView shows icons 1..signDays and
     * keeps the rest INVISIBLE, so the layout keeps their space.
     */
    private ImageView ivSignInStatus1;//签到状态1
    private ImageView ivSignInStatus2;//签到状态2
    private ImageView ivSignInStatus3;//签到状态3
    private ImageView ivSignInStatus4;//签到状态4
    private ImageView ivSignInStatus5;//签到状态5
    private ImageView ivSignInStatus6;//签到状态6
    private ImageView ivSignInStatus7;//签到状态7
    /**
     * Extra marker for the seventh slot; it is shown when signDays is 7 and today is signed, or
     * when signDays is 6 in make-up mode.
     */
    private ImageView day7StatusBgView;
    /**
     * Day slot backgrounds; in the not-signed-today mode, the slot for day signDays+1 gets
     * sign_item_bg_p and every other slot gets sign_item_bg_n.
     */
    private ImageView bgDay1;
    private ImageView bgDay2;
    private ImageView bgDay3;
    private ImageView bgDay4;
    private ImageView bgDay5;
    private ImageView bgDay6;
    /**
     * The seventh slot changes its image, not its background: item_seven normally and
     * item_sevenchoose when day 7 is the next one to sign.
     */
    private ImageView bgDay7;
    /**
     * Make-up markers; in make-up mode only the one at index signDays+1 is VISIBLE, and the rest
     * are GONE, so they take no space.
     */
    private ImageView ivSignInStatusSup1;//补签状态1
    private ImageView ivSignInStatusSup2;//补签状态2
    private ImageView ivSignInStatusSup3;//补签状态3
    private ImageView ivSignInStatusSup4;//补签状态4
    private ImageView ivSignInStatusSup5;//补签状态5
    private ImageView ivSignInStatusSup6;//补签状态6
    private ImageView ivSignInStatusSup7;//补签状态7
    private TextView tvSignText;//签到文字
    /**
     * Picks the day-6 reward that setSixDayUI shows: true gives the gold icon with 288, false
     * gives the ticket icon with 60.
     */
    private boolean sixHasExchange;//第6天是否已兑换
    private LinearLayout llSignInConfirm;
    private TextView tvGiveUpSup;//放弃补签
    private ImageView ivSignInIconDay6;//第6天icon
    private TextView tvSignInStr6;//第6天奖励文字
    /**
     * Read by the switches as 0..7; 0 occurs only on the not-signed-today path, and 7 only on the
     * signed-today path.
     */
    private int signDays;//签到的天数,需要请求到数据之后传入
    /**
     * With supSign false, this picks between the "signed" layout with a full bar and the "watch
     * videos to sign" layout.
     */
    private boolean todaySign;//今日是否签到
    /**
     * When true, it takes precedence over todaySign in both initView and initAction, which switch
     * the dialog into make-up mode.
     */
    private boolean supSign;//今日是否补签
    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate, so RefreshSignInEvent is no longer delivered
        // to a destroyed fragment.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Used when the framework recreates the fragment; all state fields keep their defaults of 0
     * and false, and onCreate dismisses such an instance.
     */
    public SignInDialog(){
    }

    /**
     * Takes the state fetched before the dialog is shown. The values live only in fields and are
     * not put into the fragment arguments.
     */
    public SignInDialog(int signDays, boolean todaySign,boolean supSign,boolean sixHasExchange){
        this.signDays = signDays;
        this.todaySign = todaySign;
        this.supSign = supSign;
        this.sixHasExchange = sixHasExchange;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens once per instance and is paired with the unregister in onDestroy.
        EventBusHelper.register(this);
        // Set in onCreate because the style has to be known before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // Restored by the system, the dialog has lost its state and listener: it closes, and the
        // main screen opens a new one with the server's state when a sign-in is pending.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //背景透明,默认的背景会有框
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // attachToRoot is false because DialogFragment adds the returned view to its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_sign_in, container,false);
        // All views must be bound before initView and initAction run, since both write to these
        // fields without null checks.
        ivSignInStatus1 = view.findViewById(R.id.tv_sign_in_status_day1);
        ivSignInStatus2 = view.findViewById(R.id.tv_sign_in_status_day2);
        ivSignInStatus3 = view.findViewById(R.id.tv_sign_in_status_day3);
        ivSignInStatus4 = view.findViewById(R.id.tv_sign_in_status_day4);
        ivSignInStatus5 = view.findViewById(R.id.tv_sign_in_status_day5);
        ivSignInStatus6 = view.findViewById(R.id.tv_sign_in_status_day6);
        ivSignInStatus7 = view.findViewById(R.id.tv_sign_in_status_day7);
        bgDay1 = view.findViewById(R.id.iv_sign_in_day1);
        bgDay2 = view.findViewById(R.id.iv_sign_in_day2);
        bgDay3 = view.findViewById(R.id.iv_sign_in_day3);
        bgDay4 = view.findViewById(R.id.iv_sign_in_day4);
        bgDay5 = view.findViewById(R.id.iv_sign_in_day5);
        bgDay6 = view.findViewById(R.id.iv_sign_in_day6);
        bgDay7 = view.findViewById(R.id.iv_seven_bg);
        tvSignInStr6 = view.findViewById(R.id.tv_sign_in_reward_count_day6);
        ivSignInIconDay6 = view.findViewById(R.id.iv_sign_in_icon_day6);
        ivSignInStatusSup1 = view.findViewById(R.id.iv_sign_in_status_sup1);
        ivSignInStatusSup2 = view.findViewById(R.id.iv_sign_in_status_sup2);
        ivSignInStatusSup3 = view.findViewById(R.id.iv_sign_in_status_sup3);
        ivSignInStatusSup4 = view.findViewById(R.id.iv_sign_in_status_sup4);
        ivSignInStatusSup5 = view.findViewById(R.id.iv_sign_in_status_sup5);
        ivSignInStatusSup6 = view.findViewById(R.id.iv_sign_in_status_sup6);
        ivSignInStatusSup7 = view.findViewById(R.id.iv_sign_in_status_sup7);
        progressBar = view.findViewById(R.id.progressBar);
        llSignInConfirm = view.findViewById(R.id.rl_sign_in_confirm);
        tvSignInConfirm = view.findViewById(R.id.tv_sign_in_confirm);
        tvSignDesc = view.findViewById(R.id.tv_sign_desc);
        tvGiveUpSup = view.findViewById(R.id.tv_sign_in_give_up_sup);
        tvSignText = view.findViewById(R.id.iv_sign_text);
        tvSignInDays = view.findViewById(R.id.tv_sign_in_days);
        day7StatusBgView = view.findViewById(R.id.tv_sign_in_day7_status_bg);
        // Local only, because the close button's listener never changes after creation.
        ImageView ivSignInClose = view.findViewById(R.id.iv_sign_in_close);
        // initView draws the current mode and initAction installs the matching confirm handler;
        // both read the same four state fields, and querySignData reruns them as a pair.
        initView();
        initAction();
        // dismissAllowingStateLoss does not throw when the host state is already saved; anything
        // else that goes wrong is only printed.
        ivSignInClose.setOnClickListener(v -> {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return view;
    }

    /**
     * Chooses the confirm handler from supSign, then todaySign, then signDays. setOnClickListener
     * replaces any earlier handler, but in the default branches no listener is set, so a handler
     * installed by an earlier call stays attached. Video thresholds in make-up mode are 5 for days
     * 1 to 3, 10 for day 4, 14 for day 5 and 20 for day 6. In normal mode they are 1 for days 0 to
     * 3, 10 for day 4, 14 for day 5 and 20 for day 6.
     */
    private void initAction() {
        if(supSign){//补签
            // The give-up link gets a handler only in make-up mode; initView hides it in every
            // other mode. The dialog closes before the listener runs.
            tvGiveUpSup.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                mOnSignInListener.onGiveUpSup();
            });
            // Example: with signDays 4 the handler calls initSupSign(10), so ten make-up videos
            // must be counted before SignInModel.supSign runs.
            switch (signDays){
                case 1:
                case 2:
                case 3:
                    llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 4:
                    llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(10);
                        }
                    });
                    break;
                case 5:
                    llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(14);
                        }
                    });
                    break;
                case 6:
                    llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(20);
                        }
                    });
                    break;
                default: // 处理其他情况的默认行为
                    break;
            }
        }else {
            // Already signed today, so no videos are involved. Only days 6 and 7 can lead
            // anywhere; every other day just shows a toast.
            if(todaySign){
                if(signDays==6){
                    // The claim status 0 or 2 counts as already received, and any other value
                    // opens the exchange screen. initView uses the same test to choose the button
                    // text, so the label and the action stay in step.
                    if(SignInManager.getInstance().getStatusReceive6Days()==0||SignInManager.getInstance().getStatusReceive6Days()==2){// 已领取福券
                        llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                ToastUtil.show("已经领过福券啦");
                            }
                        });
                    }else{// 已完成签到，去领取福券
                        llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // The dialog is dismissed first, and the exchange screen is then
                                // started from the hosting activity.
                                dismissAllowingStateLoss();
                                FragmentExchangeInfoActivity.launchFrom60(requireActivity());
                            }
                        });
                    }
                }else if(signDays==7){
                    // Same rule as day 6, using the seventh-day status: 0 or 2 means a choice was
                    // already made.
                    if(SignInManager.getInstance().getStatusReceive7Days()==0||SignInManager.getInstance().getStatusReceive7Days()==2){// 已选过福利
                        llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                ToastUtil.show("已经选过福利啦");
                            }
                        });
                    }else{// 已完成签到，去选择福利
                        llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // The dialog is dismissed before the choice dialog is shown
                                // through the fragment manager.
                                dismissAllowingStateLoss();
                                //弹出选择福利界面
                                DialogUtil.showChoiceWelfare(getFragmentManager());
                            }
                        });
                    }
                }else {
                    llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            ToastUtil.show("今日已签到");
                        }
                    });
                }
            }else{
                // Not signed today. The threshold passed to initSign is the total number of videos
                // for that day, not the number still missing.
                switch (signDays){
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(1);
                            }
                        });
                        break;
                    case 4:
                        llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(10);
                            }
                        });
                        break;
                    case 5:
                        llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(14);
                            }
                        });
                        break;
                    case 6:
                        // Status 1 on day 6 makes the button open the exchange screen without
                        // dismissing the dialog. initView shows the text "去领福券" and a full bar
                        // under the same condition.
                        if(SignInManager.getInstance().getStatusReceive6Days()==1){
                            llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    FragmentExchangeInfoActivity.launchFrom60(requireActivity());

                                }
                            });
                        }else{
                            llSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    initSign(20);
                                }
                            });
                        }
                        break;
                    default: // 处理其他情况的默认行为
                        break;
                }
            }
        }
    }

    /**
     * 签到
     */
    private void initSign(final int watchTimes){
        if (AdConfig.OPEN_AD) {
            // The dialog is hidden while the reward video plays. onReward, onAdShow and onError
            // show it again; onAdComplete does not.
            getDialog().hide();
            // The callback is an anonymous class, so it keeps this fragment reachable until the ad
            // manager lets the callback go.
            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBack() {
                @Override
                public void onReward() {
                    // The dialog may already be gone by the time the reward arrives, so
                    // getDialog() is checked before showing it again.
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    // The counter is raised before the comparison, so the video just watched
                    // counts. With watchTimes 1 and a counter of 0, the first reward signs in
                    // straight away.
                    SignInManager.getInstance().addSignInVideosTimes();
                    if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                        // SignInModel performs the sign-in request, and onCallBack runs only when
                        // it succeeds.
                        SignInModel.getInstance().sign(getContext(), new SignResultCallBack() {
                            @Override
                            public void onCallBack(SignResultBean bean) {
                                // Local bookkeeping runs first. Ball status 6 moves from 0 to 1
                                // only once, so BallStatusEvent is posted only on that change.
                                // SignInEvent is posted on every successful sign-in.
                                SignInManager.getInstance().signIn(getActivity());
                                if (BallManager.getInstance().getBallStatus(6) == 0) {
                                    BallManager.getInstance().saveBallStatus(6, 1);
                                    EventBus.getDefault().post(new BallStatusEvent());
                                }
                                EventBus.getDefault().post(new SignInEvent());
                                // The dialog is dismissed before the listener runs, and the
                                // listener gets the signDays value from before this sign-in
                                // together with the server result.
                                dismissAllowingStateLoss();
                                mOnSignInListener.onSign(watchTimes,bean,signDays);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }else{
                        // The threshold is not reached yet, so server state is fetched again. Its
                        // callback reruns initAction and initView, which redraws the bar and the
                        // remaining count.
                        querySignData();
                    }
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShow() {
                    // The isShowing check keeps the dialog from being shown a second time when
                    // onReward has already shown it.
                    if (getDialog() != null && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }

                @Override
                public void onAdComplete() {

                }

                @Override
                public void onError(String msg) {
                    // After an ad failure the dialog is shown again, so the user is not left with
                    // a hidden dialog and no way back to it.
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                }
            });
        } else {
            // With ads off each tap counts as one view. The flow is otherwise the same as the ad
            // path: count, compare, then sign or refresh.
            SignInManager.getInstance().addSignInVideosTimes();
            if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                SignInModel.getInstance().sign(getContext(), new SignResultCallBack() {
                    @Override
                    public void onCallBack(SignResultBean bean) {
                        SignInManager.getInstance().signIn(getActivity());
                        if (BallManager.getInstance().getBallStatus(6) == 0) {
                            BallManager.getInstance().saveBallStatus(6, 1);
                            EventBus.getDefault().post(new BallStatusEvent());
                        }
                        EventBus.getDefault().post(new SignInEvent());
                        dismissAllowingStateLoss();
                        mOnSignInListener.onSign(watchTimes,bean,signDays);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }else{
                querySignData();
            }
        }
    }
    /**
     * 补签
     */
    private void initSupSign(final int supWatchTimes){
        if (AdConfig.OPEN_AD) {
            // The dialog is hidden while the ad plays. onReward, onAdShow and onError show it
            // again, in the same way as in initSign.
            getDialog().hide();
            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBack() {
                @Override
                public void onReward() {
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    // The make-up counter is raised before the comparison, so the video just
                    // watched counts toward supWatchTimes.
                    SignInManager.getInstance().addSupSignInVideosTimes();
                    if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                        SignInModel.getInstance().supSign(getContext(), new SignResultCallBack() {
                            @Override
                            public void onCallBack(SignResultBean bean) {
                                // The dialog is dismissed before onSupSign, and the listener gets
                                // the threshold, the server result and the signDays value from
                                // before the make-up.
                                dismissAllowingStateLoss();
                                mOnSignInListener.onSupSign(supWatchTimes,bean,signDays);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }else{
                        // Below the threshold the dialog is refreshed from the server, so the
                        // make-up progress and remaining count are redrawn.
                        querySignData();
                    }
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShow() {
                    if (getDialog() != null && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }

                @Override
                public void onAdComplete() {

                }

                @Override
                public void onError(String msg) {
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                }
            });
        } else {
            // With ads off each tap raises the make-up counter by one, and the comparison and the
            // request work as in the ad path.
            SignInManager.getInstance().addSupSignInVideosTimes();
            if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                SignInModel.getInstance().supSign(getContext(), new SignResultCallBack() {
                    @Override
                    public void onCallBack(SignResultBean bean) {
                        dismissAllowingStateLoss();
                        mOnSignInListener.onSupSign(supWatchTimes,bean,signDays);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }else{
                querySignData();
            }
        }
    }

    /**
     * Runs last in initView, so it decides the day-6 icon and reward text in every mode. When
     * signDays is 5 and today is not signed, it also writes tvSignDesc, which initView's case 5
     * leaves unset in both the make-up and the normal branch. The count shown is 14 minus the
     * matching counter, the same threshold initAction uses for day 5. Example: a make-up counter
     * of 9 gives 5 videos left.
     */
    private  void setSixDayUI(){
        if(sixHasExchange){
            ivSignInIconDay6.setImageResource(R.mipmap.gold_big);
            tvSignInStr6.setText("金币*288");
            // The description changes only on day 5 before signing. The following day-6 reward is
            // then the one being earned, so its amount is repeated in the normal-mode text.
            if(signDays==5&&!todaySign){//第6天
                if(supSign){
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#E86745\">"
                            + (14 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                }else{
                    tvSignDesc.setText(Html.fromHtml("观看<font color=\"#E86745\">"+(14-SignInManager.getInstance().getSignInVideosTimes())+"</font>次视频即可获得<font color=\"#E86745\">金币*288</font>"));
                }
            }
        }else{
            // Without an exchange the day-6 slot shows the ticket reward. The remaining-count
            // rules are the same as in the gold branch.
            ivSignInIconDay6.setImageResource(R.mipmap.ic_ticket2);
            tvSignInStr6.setText("福券*60");
            if(signDays==5&&!todaySign){//第6天
                if(supSign){
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#E86745\">"
                            + (14 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                }else{
                    tvSignDesc.setText(Html.fromHtml("观看<font color=\"#E86745\">"+(14-SignInManager.getInstance().getSignInVideosTimes())+"</font>次视频即可获得<font color=\"#E86745\">福券*60</font>"));
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Make-up mode puts the give-up link on screen; its click handler is installed by
        // initAction in the same mode.
        if(supSign){//补签
            tvSignInConfirm.setText("完成补签任务");
            tvGiveUpSup.setVisibility(View.VISIBLE);
            tvSignText.setText("补签任务");
            // The bar maximum equals the initAction threshold for each day: 5 for days 1 to 3, 10
            // for day 4, 14 for day 5 and 20 for day 6. The remaining count is that threshold
            // minus the make-up counter. Example: with signDays 2 and a counter of 3, it shows 2
            // videos left, with day 3's make-up marker visible.
            switch (signDays){
                case 1:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    tvSignInDays.setText("可喜可贺，您已经签到一天啦！");
                    ivSignInStatus1.setVisibility(View.VISIBLE);
                    ivSignInStatus2.setVisibility(View.INVISIBLE);
                    ivSignInStatus3.setVisibility(View.INVISIBLE);
                    ivSignInStatus4.setVisibility(View.INVISIBLE);
                    ivSignInStatus5.setVisibility(View.INVISIBLE);
                    ivSignInStatus6.setVisibility(View.INVISIBLE);
                    ivSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);
                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.VISIBLE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);
                    day7StatusBgView.setVisibility(View.GONE);
                    break;
                case 2:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    tvSignInDays.setText("可喜可贺，您已经签到两天啦！");
                    ivSignInStatus1.setVisibility(View.VISIBLE);
                    ivSignInStatus2.setVisibility(View.VISIBLE);
                    ivSignInStatus3.setVisibility(View.INVISIBLE);
                    ivSignInStatus4.setVisibility(View.INVISIBLE);
                    ivSignInStatus5.setVisibility(View.INVISIBLE);
                    ivSignInStatus6.setVisibility(View.INVISIBLE);
                    ivSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);
                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.VISIBLE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);
                    day7StatusBgView.setVisibility(View.GONE);
                    break;
                case 3:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    tvSignInDays.setText("可喜可贺，您已经签到三天啦！");
                    ivSignInStatus1.setVisibility(View.VISIBLE);
                    ivSignInStatus2.setVisibility(View.VISIBLE);
                    ivSignInStatus3.setVisibility(View.VISIBLE);
                    ivSignInStatus4.setVisibility(View.INVISIBLE);
                    ivSignInStatus5.setVisibility(View.INVISIBLE);
                    ivSignInStatus6.setVisibility(View.INVISIBLE);
                    ivSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);
                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.VISIBLE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);
                    day7StatusBgView.setVisibility(View.GONE);
                    break;
                case 4:
                    progressBar.setMax(10);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (10 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    tvSignInDays.setText("可喜可贺，您已经签到四天啦！");
                    ivSignInStatus1.setVisibility(View.VISIBLE);
                    ivSignInStatus2.setVisibility(View.VISIBLE);
                    ivSignInStatus3.setVisibility(View.VISIBLE);
                    ivSignInStatus4.setVisibility(View.VISIBLE);
                    ivSignInStatus5.setVisibility(View.INVISIBLE);
                    ivSignInStatus6.setVisibility(View.INVISIBLE);
                    ivSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);
                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.VISIBLE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);
                    day7StatusBgView.setVisibility(View.GONE);
                    break;
                // No description is set here; setSixDayUI writes it afterwards for signDays 5 when
                // today is not signed.
                case 5:
                    progressBar.setMax(14);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignInDays.setText("可喜可贺，您已经签到五天啦！");
                    ivSignInStatus1.setVisibility(View.VISIBLE);
                    ivSignInStatus2.setVisibility(View.VISIBLE);
                    ivSignInStatus3.setVisibility(View.VISIBLE);
                    ivSignInStatus4.setVisibility(View.VISIBLE);
                    ivSignInStatus5.setVisibility(View.VISIBLE);
                    ivSignInStatus6.setVisibility(View.INVISIBLE);
                    ivSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);
                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.VISIBLE);
                    ivSignInStatusSup7.setVisibility(View.GONE);
                    day7StatusBgView.setVisibility(View.GONE);
                    break;
                // On day 6 the make-up marker belongs to the seventh slot, so the day-7 marker is
                // shown as well.
                case 6:
                    progressBar.setMax(20);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FFDF30\">" + (20 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    tvSignInDays.setText("可喜可贺，您已经签到六天啦！");
                    ivSignInStatus1.setVisibility(View.VISIBLE);
                    ivSignInStatus2.setVisibility(View.VISIBLE);
                    ivSignInStatus3.setVisibility(View.VISIBLE);
                    ivSignInStatus4.setVisibility(View.VISIBLE);
                    ivSignInStatus5.setVisibility(View.VISIBLE);
                    ivSignInStatus6.setVisibility(View.VISIBLE);
                    ivSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);
                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.VISIBLE);
                    day7StatusBgView.setVisibility(View.VISIBLE);
                    break;
                default:    // 处理其他情况的默认行为
                    break;
            }
            // 重置背景样式
            bgDay1.setBackgroundResource(R.mipmap.sign_item_bg_n);
            bgDay2.setBackgroundResource(R.mipmap.sign_item_bg_n);
            bgDay3.setBackgroundResource(R.mipmap.sign_item_bg_n);
            bgDay4.setBackgroundResource(R.mipmap.sign_item_bg_n);
            bgDay5.setBackgroundResource(R.mipmap.sign_item_bg_n);
            bgDay6.setBackgroundResource(R.mipmap.sign_item_bg_n);
            bgDay7.setImageResource(R.mipmap.item_seven);
        }else{
            tvGiveUpSup.setVisibility(View.GONE);
            tvSignText.setText("签到任务");
            // Signed today: no videos are left, so the bar is shown full at 1 of 1 whatever the
            // counters hold.
            if(todaySign){ // 已签到状态
                tvSignInConfirm.setText("已签到");
                progressBar.setMax(1);//进度最大值
                progressBar.setProgress(1);
                tvSignDesc.setText("今日已签到"); // 进度描述
                switch (signDays){
                    case 1:
                        tvSignInDays.setText("可喜可贺，您已经签到一天啦！");
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.INVISIBLE);
                        ivSignInStatus3.setVisibility(View.INVISIBLE);
                        ivSignInStatus4.setVisibility(View.INVISIBLE);
                        ivSignInStatus5.setVisibility(View.INVISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvSignInDays.setText("可喜可贺，您已经签到两天啦！");
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.INVISIBLE);
                        ivSignInStatus4.setVisibility(View.INVISIBLE);
                        ivSignInStatus5.setVisibility(View.INVISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvSignInDays.setText("可喜可贺，您已经签到三天啦！");
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.VISIBLE);
                        ivSignInStatus4.setVisibility(View.INVISIBLE);
                        ivSignInStatus5.setVisibility(View.INVISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        break;
                    case 4:
                        tvSignInDays.setText("可喜可贺，您已经签到四天啦！");
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.VISIBLE);
                        ivSignInStatus4.setVisibility(View.VISIBLE);
                        ivSignInStatus5.setVisibility(View.INVISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        break;
                    case 5:
                        tvSignInDays.setText("可喜可贺，您已经签到五天啦！");
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.VISIBLE);
                        ivSignInStatus4.setVisibility(View.VISIBLE);
                        ivSignInStatus5.setVisibility(View.VISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        break;
                    // The button text follows the same claim-status test as initAction: 0 or 2
                    // means already received.
                    case 6:
                        if(SignInManager.getInstance().getStatusReceive6Days()==0||SignInManager.getInstance().getStatusReceive6Days()==2){// 已领取福券
                            tvSignInConfirm.setText("已领福券");
                        }else{
                            tvSignInConfirm.setText("去领福券");
                        }
                        tvSignInDays.setText("可喜可贺，您已经签到六天啦！");
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.VISIBLE);
                        ivSignInStatus4.setVisibility(View.VISIBLE);
                        ivSignInStatus5.setVisibility(View.VISIBLE);
                        ivSignInStatus6.setVisibility(View.VISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        break;
                    // Only this signed-today case shows all seven ticks and the day-7 marker; the
                    // button text depends on the seventh-day claim status.
                    case 7:
                        tvSignInDays.setText("可喜可贺，您已经签到七天啦！");
                        if(SignInManager.getInstance().getStatusReceive7Days()==0||SignInManager.getInstance().getStatusReceive7Days()==2){// 已选过福利
                            tvSignInConfirm.setText("已选福利");
                        }else{
                            tvSignInConfirm.setText("去选福利");
                        }
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.VISIBLE);
                        ivSignInStatus4.setVisibility(View.VISIBLE);
                        ivSignInStatus5.setVisibility(View.VISIBLE);
                        ivSignInStatus6.setVisibility(View.VISIBLE);
                        ivSignInStatus7.setVisibility(View.VISIBLE);
                        day7StatusBgView.setVisibility(View.VISIBLE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.VISIBLE);
                        break;
                    default:    // 处理其他情况的默认行为
                        break;
                }
                // 重置背景样式
                bgDay1.setBackgroundResource(R.mipmap.sign_item_bg_n);
                bgDay2.setBackgroundResource(R.mipmap.sign_item_bg_n);
                bgDay3.setBackgroundResource(R.mipmap.sign_item_bg_n);
                bgDay4.setBackgroundResource(R.mipmap.sign_item_bg_n);
                bgDay5.setBackgroundResource(R.mipmap.sign_item_bg_n);
                bgDay6.setBackgroundResource(R.mipmap.sign_item_bg_n);
                bgDay7.setImageResource(R.mipmap.item_seven);
            }else{//未签到
                // Not signed today: the switch picks the bar maximum, which matches initAction's
                // thresholds, and highlights the slot of day signDays+1.
                tvSignInConfirm.setText("立即签到");
                switch (signDays){
                    // signDays 0 means nothing is signed yet; only the first slot gets the
                    // highlighted background, and no tick is shown.
                    case 0:
                        tvSignInDays.setText("快去签到领福利吧");
                        progressBar.setMax(1);//进度最大值
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得金币*<font color=\"#FFDF30\">288</font>")); // 进度描述
                        ivSignInStatus1.setVisibility(View.INVISIBLE);
                        ivSignInStatus2.setVisibility(View.INVISIBLE);
                        ivSignInStatus3.setVisibility(View.INVISIBLE);
                        ivSignInStatus4.setVisibility(View.INVISIBLE);
                        ivSignInStatus5.setVisibility(View.INVISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        bgDay1.setBackgroundResource(R.mipmap.sign_item_bg_p);
                        bgDay2.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay3.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay4.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay5.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay6.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay7.setImageResource(R.mipmap.item_seven);
                        break;
                    case 1:
                        tvSignInDays.setText("可喜可贺，您已经签到一天啦！");
                        progressBar.setMax(1);//进度最大值
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得活跃度*<font color=\"#FFDF30\">20</font>"));
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.INVISIBLE);
                        ivSignInStatus3.setVisibility(View.INVISIBLE);
                        ivSignInStatus4.setVisibility(View.INVISIBLE);
                        ivSignInStatus5.setVisibility(View.INVISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        bgDay1.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay2.setBackgroundResource(R.mipmap.sign_item_bg_p);
                        bgDay3.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay4.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay5.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay6.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay7.setImageResource(R.mipmap.item_seven);
                        break;
                    case 2:
                        tvSignInDays.setText("可喜可贺，您已经签到两天啦！");
                        progressBar.setMax(1);//进度最大值
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得金币*<font color=\"#FFDF30\">888</font>"));
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.INVISIBLE);
                        ivSignInStatus4.setVisibility(View.INVISIBLE);
                        ivSignInStatus5.setVisibility(View.INVISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        bgDay1.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay2.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay3.setBackgroundResource(R.mipmap.sign_item_bg_p);
                        bgDay4.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay5.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay6.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay7.setImageResource(R.mipmap.item_seven);
                        break;
                    case 3:
                        tvSignInDays.setText("可喜可贺，您已经签到三天啦！");
                        progressBar.setMax(1);//进度最大值
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">1</font>次视频即可获得活跃度*<font color=\"#FFDF30\">50</font>"));
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.VISIBLE);
                        ivSignInStatus4.setVisibility(View.INVISIBLE);
                        ivSignInStatus5.setVisibility(View.INVISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        bgDay1.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay2.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay3.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay4.setBackgroundResource(R.mipmap.sign_item_bg_p);
                        bgDay5.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay6.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay7.setImageResource(R.mipmap.item_seven);
                        break;
                    // From day 4 onward the bar uses the multi-video threshold. The remaining
                    // count is 10 minus the normal counter; with a counter of 6 it shows 4.
                    case 4:
                        tvSignInDays.setText("可喜可贺，您已经签到四天啦！");
                        progressBar.setMax(10);//进度最大值
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">"+(10-SignInManager.getInstance().getSignInVideosTimes())+"</font>次视频即可获得<font color=\"#FFDF30\">福券碎片礼包</font>"));
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.VISIBLE);
                        ivSignInStatus4.setVisibility(View.VISIBLE);
                        ivSignInStatus5.setVisibility(View.INVISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        bgDay1.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay2.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay3.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay4.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay5.setBackgroundResource(R.mipmap.sign_item_bg_p);
                        bgDay6.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay7.setImageResource(R.mipmap.item_seven);
                        break;
                    // No description is set here; setSixDayUI adds it afterwards based on
                    // sixHasExchange.
                    case 5:
                        tvSignInDays.setText("可喜可贺，您已经签到五天啦！");
                        progressBar.setMax(14);//进度最大值
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.VISIBLE);
                        ivSignInStatus4.setVisibility(View.VISIBLE);
                        ivSignInStatus5.setVisibility(View.VISIBLE);
                        ivSignInStatus6.setVisibility(View.INVISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        bgDay1.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay2.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay3.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay4.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay5.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay6.setBackgroundResource(R.mipmap.sign_item_bg_p);
                        bgDay7.setImageResource(R.mipmap.item_seven);
                        break;
                    // Signing day 7 after six days either opens a pending claim when the status is
                    // 1, or needs 20 videos. The seventh slot switches to item_sevenchoose to mark
                    // it as the next day.
                    case 6:
                        tvSignInDays.setText("可喜可贺，您已经签到六天啦！");
                        if(SignInManager.getInstance().getStatusReceive6Days()==1){//可去领取福券
                            progressBar.setMax(1);//进度最大值
                            progressBar.setProgress(1);
                            tvSignDesc.setText("补签完成，去领福券吧");
                            tvSignInConfirm.setText("去领福券");
                        }else{//需观看20次视频
                            progressBar.setMax(20);//进度最大值
                            progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                            // Once the counter reaches 20 the remaining count would be zero or
                            // below, so plain text is shown instead of a number.
                            if((20-SignInManager.getInstance().getSignInVideosTimes())>0){
                                tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FFDF30\">"+(20-SignInManager.getInstance().getSignInVideosTimes())+"</font>次视频即可获得<font color=\"#FFDF30\">商品免费选</font>"));
                            }else{
                                tvSignDesc.setText(Html.fromHtml("已签到"));
                            }
                        }
                        ivSignInStatus1.setVisibility(View.VISIBLE);
                        ivSignInStatus2.setVisibility(View.VISIBLE);
                        ivSignInStatus3.setVisibility(View.VISIBLE);
                        ivSignInStatus4.setVisibility(View.VISIBLE);
                        ivSignInStatus5.setVisibility(View.VISIBLE);
                        ivSignInStatus6.setVisibility(View.VISIBLE);
                        ivSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);
                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        bgDay1.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay2.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay3.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay4.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay5.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay6.setBackgroundResource(R.mipmap.sign_item_bg_n);
                        bgDay7.setImageResource(R.mipmap.item_sevenchoose);
                        break;
                    default:    // 处理其他情况的默认行为
                        break;
                }
            }
        }
        // Has to run after the switches above, because it overwrites the day-6 icon, the reward
        // text and, on day 5, the description.
        setSixDayUI();
    }

    /**
     * Window attributes are applied here because the dialog window exists by onStart. The dialog
     * is placed at the top of the screen and made as wide as the default display in pixels.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //背景透明,默认的背景会有框
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //dialog显示在顶部，宽度铺满屏幕
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The window's own attribute object is edited and written back with setAttributes, so its
        // other settings are kept.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.TOP;
        windowParams.width = metrics.widthPixels;
        window.setAttributes(windowParams);
    }

    /**
     * Needs to be called before the user taps confirm or give-up, because those handlers call the
     * stored listener without checking it.
     */
    public void setListener(OnSignInListener onSignInListener) {
        mOnSignInListener = onSignInListener;
    }

    /**
     * Fetches the current sign-in state, copies it into the four state fields, then rebuilds the
     * handler and the view. Both the watch handlers, when a threshold is not yet reached, and
     * RefreshSignInEvent use it. The callback touches views, so it assumes the model delivers on
     * the main thread.
     */
    private void querySignData() {
        SignInModel.getInstance().getSigns(getContext(), new SignDataCallBack() {
            @Override
            public void onCallBack(SignDataBean bean) {
                signDays = bean.getSign();
                // A missing make-up flag is replaced with false before it is unboxed into the
                // primitive field; unboxing null would throw a NullPointerException.
                if(bean.getSupSign()==null){
                    bean.setSupSign(false);
                }
                supSign = bean.getSupSign();
                todaySign = bean.getTodaySign();
                sixHasExchange = bean.isSixHasExchange();
                // initAction runs before initView here, while onCreateView uses the opposite
                // order. Neither depends on the other, because both read only the state fields.
                initAction();
                initView();
            }

            @Override
            public void onError() {

            }
        });
    }
    /**
     * Delivered on the main thread because the refresh ends up touching views. Only events posted
     * while the fragment is registered, between onCreate and onDestroy, reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSignInEvent(RefreshSignInEvent event) {
        querySignData();
    }
    /**
     * Implemented by the host to react to the outcomes. onSign and onSupSign run after the dialog
     * is dismissed; onGiveUpSup runs after the give-up link has closed it.
     */
    public interface OnSignInListener {
        //正常的签到
        void onSign(int watchTimes,SignResultBean bean,int signDays);
        //放弃补签
        void onGiveUpSup();
        //补签签到
        void onSupSign(int watchTimes,SignResultBean bean,int signDays);
    }

}
