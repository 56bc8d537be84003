/*
 * Builds each app dialog, fills in its text and listener, and adds it to a FragmentManager through
 * the private show helper. Methods that take an Activity or Context first check through activityOf
 * that a live FragmentActivity exists and return silently otherwise; methods that take a
 * FragmentManager rely on show, which drops the dialog when the manager is null or destroyed. Many
 * prompts are SimpleTipDialog instances built from title, content, confirm text, cancel text and
 * listener, with onConfirm wrapping a Runnable. Reward flows chain AdManage rewarded videos,
 * ScoreModel requests and further dialogs from inside these listeners.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.cache.notice.SpNotice;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.DrawRecordDialog;
import com.pritania.dialog.HelpListDialog;
import com.pritania.dialog.LoginDialog;
import com.pritania.dialog.PuzzleComposeFailedDialog;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.RankingRemindDialog;
import com.pritania.dialog.SVGADialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.TipDialog;
import com.pritania.entity.FragmentRecordData;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.entity.ScoreBean;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.SimpleListener;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import java.util.List;

/**
 * Opens every dialog of the app. Dialogs are added with commitAllowingStateLoss, which is
 * asynchronous: a caller may still configure the returned dialog (LoginDialog.hideTouristLogin)
 * before its view is built.
 */
public class DialogUtil {

    /**
     * HTML font tags placed around highlighted numbers; the strings built with them go to
     * Html.fromHtml here or to TipDialog.
     */
    private static final String HIGHLIGHT = "<font color=\"#FF5A2C\">";
    private static final String END = "</font>";

    /**
     * Every dialog goes through here, and a null or destroyed manager drops it silently.
     * commitAllowingStateLoss lets the add go through even after the host saved its state, where
     * commit would throw.
     */
    private static void show(FragmentManager fm, DialogFragment dialog, String tag) {
        if (fm == null || fm.isDestroyed()) {
            return;
        }
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    /**
     * The FragmentActivity behind a context, or null when there is none or it is finishing.
     */
    private static FragmentActivity activityOf(Context context) {
        // A finishing activity counts as absent, so no dialog is queued on a screen that is
        // closing.
        if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
            return (FragmentActivity) context;
        }
        return null;
    }

    private static void showTip(FragmentManager fm, SimpleTipDialog dialog) {
        show(fm, dialog, "simple_tip_dialog");
    }

    /**
     * Adapts a Runnable to the two-button listener: confirm runs it when it is non-null, and
     * cancel does nothing.
     */
    private static SimpleTipDialog.Listener onConfirm(Runnable confirm) {
        return new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                if (confirm != null) confirm.run();
            }

            @Override
            public void onCancel() {
            }
        };
    }

    ////////////////////////// 登录、协议 //////////////////////////

    public static LoginDialog showLoginDialog(FragmentManager fm) {
        LoginDialog loginDialog = new LoginDialog();
        show(fm, loginDialog, "login_dialog");
        return loginDialog;
    }

    public static void showDisclaimerDialog(FragmentManager fm, DisclaimerDialog.OnAgreeListener onAgreeListener) {
        DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
        disclaimerDialog.setOnAgreeListener(onAgreeListener);
        // Not cancelable, so a back press or an outside touch cannot skip the agreement.
        disclaimerDialog.setCancelable(false);
        show(fm, disclaimerDialog, "disclaimer_dialog");
    }

    /**
     * After "不同意": the user may read the notice again (with the same agree listener) or leave.
     */
    public static void showExitAppTipDialog(FragmentManager fm, DisclaimerDialog.OnAgreeListener onAgreeListener) {
        SimpleTipDialog dialog = new SimpleTipDialog("温馨提示",
                "您需要同意《用户协议》和《隐私政策》后才能继续使用本应用", "查看协议", "退出应用", null);
        dialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // Reopens the notice as a fresh DisclaimerDialog on the same manager, keeping the
                // caller's listener.
                showDisclaimerDialog(fm, onAgreeListener);
            }

            @Override
            public void onCancel() {
                // The activity is read from the dialog at click time because none is passed in; if
                // the dialog is detached, nothing happens.
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // Not cancelable: the user must choose between reading the agreement again and leaving,
        // with no back-press way out.
        dialog.setCancelable(false);
        showTip(fm, dialog);
    }

    public static void showQuitDialog(FragmentActivity activity) {
        if (activityOf(activity) == null) return;
        // The confirm button does nothing here; the cancel button is the one that finishes the
        // activity.
        SimpleTipDialog dialog = new SimpleTipDialog("温馨提示", "确定要退出吗？", "再逛逛", "退出", new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                activity.finish();
            }
        });
        dialog.setShowAd(true);
        showTip(activity.getSupportFragmentManager(), dialog);
    }

    public static void showSimpleTipDialog(FragmentActivity activity, String content, String title, String confirmText, SimpleTipDialog.Listener listener) {
        if (activityOf(activity) == null) return;
        // Takes content before title, the reverse of the dialog constructor, and passes an empty
        // cancel text.
        showTip(activity.getSupportFragmentManager(), new SimpleTipDialog(title, content, confirmText, "", listener));
    }

    ////////////////////////// 通用提示 //////////////////////////

    /**
     * One-button prompt. The content may hold simple HTML (<br/>). showVideo marks the button as
     * playing a video; the callback (which may be null) plays it. The callback gets true.
     */
    public static void showFreeDialog(Context context, String content, String btnText, boolean showVideo, CallBack callBack) {
        // Accepts any Context but shows only for a live FragmentActivity; an application context
        // or a finishing activity shows nothing.
        FragmentActivity activity = activityOf(context);
        if (activity == null) return;
        // Null content becomes an empty string before Html.fromHtml parses it.
        SimpleTipDialog dialog = new SimpleTipDialog("温馨提示", Html.fromHtml(content == null ? "" : content), btnText, "",
                onConfirm(() -> {
                    if (callBack != null) callBack.call(true);
                }));
        dialog.setShowVideo(showVideo);
        showTip(activity.getSupportFragmentManager(), dialog);
    }

    /**
     * Confirm plays a rewarded video; the callback (given true) runs once the reward is earned.
     */
    public static void showSimpleAdDialog(Context context, String title, String content, String btnText, CallBack callBack) {
        FragmentActivity activity = activityOf(context);
        if (activity == null) return;
        // The rewarded video starts only when the user confirms; only onReward is handled here, so
        // the callback runs only after the reward is granted.
        SimpleTipDialog dialog = new SimpleTipDialog(title, content, btnText, "", onConfirm(() ->
                AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        if (callBack != null) callBack.call(true);
                    }
                })));
        dialog.setShowVideo(true);
        showTip(activity.getSupportFragmentManager(), dialog);
    }

    public static void showRuleDialog(FragmentManager fm, String msg) {
        showTip(fm, new SimpleTipDialog("规则说明", msg, "我知道了", "", null));
    }

    ////////////////////////// 金币、活跃度 //////////////////////////

    /**
     * Coin reward result, with a feed ad.
     */
    public static void showLoopDialog(FragmentActivity activity, FragmentManager fm, double rewardScore) {
        if (activityOf(activity) == null) return;
        // The activity is used only for the liveness check; the dialog goes to the given manager.
        show(fm, new TipDialog("恭喜获得" + HIGHLIGHT + SimpleTipDialog.numberText(rewardScore) + END + "金币"), "tip_dialog");
    }

    /**
     * Activity reward result, with a feed ad.
     */
    public static void showActiveLoopDialog(FragmentActivity activity, FragmentManager fm, int active) {
        if (activityOf(activity) == null) return;
        // E.g. active 20 reads 恭喜获得活跃度+20, with +20 highlighted.
        show(fm, new TipDialog("活跃度奖励", "恭喜获得活跃度" + HIGHLIGHT + "+" + active + END), "tip_dialog");
    }

    public static void showGetScoreDialog(FragmentActivity activity, String content) {
        showGetScoreDialog(activity, content, "");
    }

    /**
     * Earn coins by video: confirm plays a rewarded video, the reward adds a random amount
     * (ScoreManager.addRandomScore) and shows the result. pid names the product the user wanted;
     * earning does not depend on it.
     */
    public static void showGetScoreDialog(FragmentActivity activity, String content, String pid) {
        if (activityOf(activity) == null) return;
        SimpleTipDialog dialog = new SimpleTipDialog("金币不足", content, "看广告赚金币", "", onConfirm(() ->
                AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // addRandomScore returns an amount, which is sent to the server as a
                        // string through ScoreModel; the result dialog shows the returned bean's
                        // rewardScore, not that local figure.
                        double score = ScoreManager.getInstance().addRandomScore(activity);
                        new ScoreModel().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1,
                                scoreBean -> showLoopDialog(activity, activity.getSupportFragmentManager(), scoreBean.getRewardScore()));
                    }
                })));
        dialog.setShowVideo(true);
        showTip(activity.getSupportFragmentManager(), dialog);
    }

    /**
     * Offers to double a coin reward; the listener plays the video.
     */
    public static void showDoubleKillDialog(FragmentManager fm, double rewardScore, ScoreChangeTipDialog.Listener listener) {
        // A thin wrapper: rewardScore and listener go straight to ScoreChangeTipDialog.
        show(fm, new ScoreChangeTipDialog(rewardScore, listener), "double_kill_dialog");
    }

    /**
     * Same prompt; the callable runs on confirm (with no bean: the reward is not known yet).
     */
    public static void showDoubleKillDialog(FragmentManager fm, double rewardScore, Callable<ScoreBean> callable) {
        showDoubleKillDialog(fm, rewardScore, new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // Passes null because the confirm comes before any video or server call, so
                // callers must not read the argument.
                if (callable != null) callable.call(null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void showScoreExchangeDialog(FragmentManager fm) {
        show(fm, new ScoreExchangeDialog(), "score_exchange_dialog");
    }

    ////////////////////////// 兑换、福利 //////////////////////////

    public static void showEnsureExchangeDialog(Context context, String img, String name, int amount, CallBack callBack) {
        FragmentActivity activity = activityOf(context);
        if (activity == null) return;
        // A null name becomes empty; e.g. amount 500 and name 手机 read 确定使用500金币兑换, a line break,
        // then 手机吗？, with 500 in the accent colour.
        SimpleTipDialog dialog = new SimpleTipDialog("确认兑换",
                Html.fromHtml("确定使用" + HIGHLIGHT + amount + END + "金币兑换<br/>" + (name == null ? "" : name) + "吗？"),
                "确认兑换", "再想想", onConfirm(() -> {
                    if (callBack != null) callBack.call(true);
                }));
        dialog.setImage(img);
        showTip(activity.getSupportFragmentManager(), dialog);
    }

    public static void showChoiceWelfare(FragmentManager fm) {
        show(fm, new ChoiceWelfareDialog(), "choice_welfare_dialog");
    }

    /**
     * type 0: fragment exchange, 1: the 60-ticket exchange, 2: a product exchange (img shown).
     * The button opens the exchange records through the listener.
     */
    public static void showFragmentExchangeDoneDialog(FragmentManager fm, int type, String img, SimpleListener listener) {
        // Any type other than 0 or 1, including 2, gets the product text.
        String content;
        switch (type) {
            case 0:
                content = "碎片兑换成功，福利将尽快发放到您的账户";
                break;
            case 1:
                content = "60福券兑换成功，福券将尽快发放到您的账户";
                break;
            default:
                content = "恭喜您兑换成功，我们将尽快为您发货";
                break;
        }
        SimpleTipDialog dialog = new SimpleTipDialog("兑换成功", content, "查看兑换记录", "", onConfirm(() -> {
            if (listener != null) listener.onListen();
        }));
        dialog.setImage(img);
        showTip(fm, dialog);
    }

    ////////////////////////// 抽奖、拼图 //////////////////////////

    public static void showDrawRecordDialog(FragmentManager fm, List<FragmentRecordData.RecordInfo> list) {
        show(fm, new DrawRecordDialog(list), "draw_record_dialog");
    }

    /**
     * list holds the numbers of the fragments drawn; hasSprint adds a sprint card.
     */
    public static void showDrawResultDialog(FragmentManager fm, boolean hasSprint, List<Integer> list) {
        StringBuilder content = new StringBuilder("恭喜获得");
        // Trace: list [3, 7] with hasSprint gives 恭喜获得2个碎片（编号：3、7）, a <br/>, then 冲刺卡1张, with 2
        // and 1 highlighted. A null or empty list leaves only the sprint card line, and with no
        // sprint card either only 恭喜获得 remains.
        if (list != null && !list.isEmpty()) {
            content.append(HIGHLIGHT).append(list.size()).append(END).append("个碎片（编号：")
                    .append(TextUtils.join("、", list)).append("）");
            // The line break is added only when both parts are present.
            if (hasSprint) content.append("<br/>");
        }
        if (hasSprint) {
            content.append("冲刺卡").append(HIGHLIGHT).append("1").append(END).append("张");
        }
        // Goes through Html.fromHtml so the <br/> and font tags take effect.
        showTip(fm, new SimpleTipDialog("抽奖结果", Html.fromHtml(content.toString()), "我知道了", "", null));
    }

    public static void showPuzzleComposeFailedDialog(FragmentManager fm) {
        show(fm, new PuzzleComposeFailedDialog(), "puzzle_compose_failed_dialog");
    }

    public static void showSVGADialog(FragmentManager fm, String assetName, SimpleListener listener) {
        show(fm, new SVGADialog(assetName, listener), "svga_dialog");
    }

    ////////////////////////// 排行 //////////////////////////

    public static void showHelpListDialog(FragmentManager fm, boolean isFinished, List<RankHelpListInfo> list, SimpleListener onShareListener) {
        HelpListDialog helpListDialog = new HelpListDialog();
        // The list and share listener are attached before show queues the dialog.
        helpListDialog.setData(isFinished, list, onShareListener);
        show(fm, helpListDialog, "help_list_dialog");
    }

    /**
     * Shows the help text and copies it to the clipboard on confirm, for pasting to a friend.
     */
    public static void showRankingCopyDialog(FragmentManager fm, String helpStr) {
        // The same helpStr is both shown as content and copied, so the friend receives exactly the
        // displayed text.
        SimpleTipDialog dialog = new SimpleTipDialog("邀请好友助力", helpStr, "复制口令", "", null);
        dialog.setTip("复制口令发给好友，好友打开APP即可为你助力");
        dialog.setListener(onConfirm(() -> {
            // The context is read when the button is pressed, after the dialog is attached; a
            // detached dialog copies nothing.
            Context context = dialog.getContext();
            if (context == null) return;
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("help", helpStr));
                // The toast shows only when the clipboard service exists, so no success is claimed
                // when the copy could not be made.
                ToastUtil.show("复制成功，快去发给好友吧");
            }
        }));
        showTip(fm, dialog);
    }

    public static void showRankingRemindDialog(FragmentManager fm, String title, String content, String question,
                                               String okText, String cancelText, RankingRemindDialog.Listener listener) {
        show(fm, new RankingRemindDialog(title, content, question, okText, cancelText, listener), "ranking_remind_dialog");
    }

    public static void showRankingTimeOutDialog(FragmentActivity activity, String html, String btnText) {
        if (activityOf(activity) == null) return;
        showTip(activity.getSupportFragmentManager(), new SimpleTipDialog("温馨提示", Html.fromHtml(html), btnText, "", null));
    }

    /**
     * Period reward for a rank above 10: the coins won.
     */
    public static void showRankingResultDialog(FragmentActivity activity, String rank, double integral, SimpleListener listener) {
        if (activityOf(activity) == null) return;
        // rank arrives as a string and is inserted unchanged, while integral goes through
        // numberText before the coin text.
        SimpleTipDialog dialog = new SimpleTipDialog("本场次已结束",
                Html.fromHtml("您本场次排名第" + HIGHLIGHT + rank + END + "名<br/>获得" + HIGHLIGHT
                        + SimpleTipDialog.numberText(integral) + END + "金币"),
                "我知道了", "", onConfirm(() -> {
                    if (listener != null) listener.onListen();
                }));
        // Among the ranking results, only this prompt sets the ad flag.
        dialog.setShowAd(true);
        showTip(activity.getSupportFragmentManager(), dialog);
    }

    /**
     * Last-24-hours notice. It is recorded for this period (num) as soon as it is shown, so the
     * ranking page shows it once.
     */
    public static void showRankingRushDialog(FragmentActivity activity, String title, String msg, String btnText, String num) {
        if (activityOf(activity) == null) return;
        // Saved before the dialog is queued, so the notice counts as seen even if the add is
        // dropped and the user never sees it.
        SpNotice.saveRanking24HourNoticed(true, num);
        showTip(activity.getSupportFragmentManager(), new SimpleTipDialog(title, msg, btnText, "", null));
    }

    public static void showRankingRushResultDialog(FragmentActivity activity, int floors, int rank) {
        if (activityOf(activity) == null) return;
        showTip(activity.getSupportFragmentManager(), new SimpleTipDialog("冲刺成功",
                Html.fromHtml("本次冲刺上升" + HIGHLIGHT + floors + END + "层<br/>当前排名第" + HIGHLIGHT + rank + END + "名"),
                "我知道了", "", null));
    }

    /**
     * Rank 10 or better at the end of a period: draws won; confirm goes to the draw.
     */
    public static void showRankEndDrawDialog(FragmentManager fm, int drawCount, int rank, SimpleListener listener) {
        // Two-button prompt: confirm runs the listener to start the draw, and the second button
        // runs nothing here.
        showTip(fm, new SimpleTipDialog("恭喜进入前十",
                Html.fromHtml("您本场次排名第" + HIGHLIGHT + rank + END + "名<br/>获得" + HIGHLIGHT + drawCount + END + "次抽奖机会"),
                "立即抽奖", "稍后再说", onConfirm(() -> {
                    if (listener != null) listener.onListen();
                })));
    }

    /**
     * Back-press retain: type 0 shows the jumps left (limit), type 1 says the rank is outside the
     * top 10. The callable gets 0 to keep jumping, 1 to leave.
     */
    public static void showRankRetainDialog(FragmentManager fm, int type, String limit, Callable<Integer> callable) {
        // Any type other than 0 takes the outside-top-10 text; e.g. type 0 with limit "3" asks
        // whether to leave with 3 jumps left.
        String content = type == 0
                ? "您还有" + HIGHLIGHT + limit + END + "次垒楼机会<br/>确定要离开吗？"
                : "您的排名在10名以外<br/>再垒几层就能冲进前十啦！";
        showTip(fm, new SimpleTipDialog("温馨提示", Html.fromHtml(content), "继续垒楼", "残忍离开", new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callable != null) callable.call(0);
            }

            @Override
            public void onCancel() {
                // With a null callable, neither button has any effect here.
                if (callable != null) callable.call(1);
            }
        }));
    }

    /**
     * Help a friend found in the clipboard. The help always goes to the current ranking endpoint,
     * so the friend's ranking type is not needed here.
     */
    public static void showRankingHelpDialog(FragmentActivity activity, int id, String imgUrl, String name, String btnText,
                                             int type, RankingHelpDialog.Listener listener) {
        if (activityOf(activity) == null) return;
        show(activity.getSupportFragmentManager(), new RankingHelpDialog(id, imgUrl, name, btnText, listener), "ranking_help_dialog");
    }

    public static void showRankingHelpResultDialog(FragmentActivity activity, int id, String imgUrl, String name, String msg, String btnText) {
        if (activityOf(activity) == null) return;
        // A bold name, a line break, then the message; null parts become empty so the markup stays
        // intact.
        SimpleTipDialog dialog = new SimpleTipDialog("好友助力",
                Html.fromHtml("<b>" + (name == null ? "" : name) + "</b><br/>" + (msg == null ? "" : msg)), btnText, "", null);
        dialog.setImage(imgUrl);
        showTip(activity.getSupportFragmentManager(), dialog);
    }
}
