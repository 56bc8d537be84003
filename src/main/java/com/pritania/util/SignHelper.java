package com.pritania.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pritania.BaseApplication;
import com.pritania.cache.score.SpScore;
import com.pritania.common.ScoreManager;
import com.pritania.common.SignInManager;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.model.SignInModel;
import com.pritania.plugs.SignDataCallBack;

/**
 * Opens the 7-day sign-in dialog with the state the server reports, and handles what follows a
 * sign: the result dialog, the local coin and activity totals, and the day-6/day-7 claims.
 */
public class SignHelper {

    /**
     * At main start: opens the dialog only when there is something to do today (not signed yet,
     * or a make-up pending).
     */
    public static void openSignAtMain(FragmentActivity activity) {
        querySignData(activity, true);
    }

    /**
     * From the sign-in entries: always opens the dialog.
     */
    public static void querySignData(FragmentActivity activity) {
        querySignData(activity, false);
    }

    private static void querySignData(FragmentActivity activity, boolean onlyWhenPending) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SignInModel.getInstance().getSigns(activity, new SignDataCallBack() {
            @Override
            public void onCallBack(SignDataBean bean) {
                if (bean == null || activity.isFinishing()) {
                    return;
                }
                int sign = bean.getSign();
                boolean todaySign = Boolean.TRUE.equals(bean.getTodaySign());
                boolean supSign = Boolean.TRUE.equals(bean.getSupSign());
                boolean sixHasExchange = bean.isSixHasExchange();
                updateReceiveStatus(sign, sixHasExchange);
                if (onlyWhenPending && todaySign && !supSign) {
                    return;
                }
                showSignInDialog(activity, sign, todaySign, supSign, sixHasExchange);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The day-6 reward (60 tickets, only while never exchanged) is claimable once day 6 is signed;
     * the day-7 free product once day 7 is signed. A claim done here (status 2) is kept until the
     * cycle drops below that day again.
     */
    private static void updateReceiveStatus(int sign, boolean sixHasExchange) {
        SignInManager signInManager = SignInManager.getInstance();
        if (sign >= 6 && !sixHasExchange) {
            if (signInManager.getStatusReceive6Days() != 2) {
                signInManager.setStatusReceive6Days(1);
            }
        } else {
            signInManager.setStatusReceive6Days(0);
        }
        if (sign >= 7) {
            if (signInManager.getStatusReceive7Days() != 2) {
                signInManager.setStatusReceive7Days(1);
            }
        } else {
            signInManager.setStatusReceive7Days(0);
        }
    }

    private static void showSignInDialog(FragmentActivity activity, int sign, boolean todaySign, boolean supSign, boolean sixHasExchange) {
        SignInDialog signInDialog = new SignInDialog(sign, todaySign, supSign, sixHasExchange);
        signInDialog.setListener(new SignInDialog.OnSignInListener() {
            @Override
            public void onSign(int watchTimes, SignResultBean bean, int signDays) {
                // signDays is the count before this sign: 5 means day 6 was just signed.
                if (signDays == 5 && !bean.isSixHasExchange()) {
                    SignInManager.getInstance().setStatusReceive6Days(1);
                } else if (signDays == 6) {
                    SignInManager.getInstance().setStatusReceive7Days(1);
                }
                onSignResult(activity, bean, signDays);
            }

            @Override
            public void onGiveUpSup() {
                showGiveUpSupDialog(activity);
            }

            @Override
            public void onSupSign(int watchTimes, SignResultBean bean, int signDays) {
                onSignResult(activity, bean, signDays);
            }
        });
        show(activity, signInDialog, "sign_in_dialog");
    }

    /**
     * Adds the rewards to the local totals and shows them.
     */
    private static void onSignResult(FragmentActivity activity, SignResultBean bean, int signDays) {
        if (bean == null) {
            return;
        }
        if (bean.getGetIntegral() > 0) {
            SpScore.saveScore(SpScore.getScore() + bean.getGetIntegral());
            BaseApplication.updateScore();
        }
        if (bean.getActivity() > 0) {
            ScoreManager.getInstance().saveActive(ScoreManager.getInstance().getActive() + bean.getActivity());
            BaseApplication.updateActive();
        }
        SupSignInResultDialog resultDialog = new SupSignInResultDialog(signDays, bean);
        resultDialog.setOnCloseListener(() -> {
        });
        show(activity, resultDialog, "sign_in_result_dialog");
    }

    /**
     * Confirms giving up the make-up. Either choice reopens the sign-in dialog with fresh state:
     * in make-up mode again, or in normal mode after the give-up.
     */
    private static void showGiveUpSupDialog(FragmentActivity activity) {
        GiveUpSupSignInDialog giveUpDialog = new GiveUpSupSignInDialog();
        giveUpDialog.setListener(new GiveUpSupSignInDialog.OnGiveUpListener() {
            @Override
            public void onGiveUp() {
                querySignData(activity);
            }

            @Override
            public void onSupSign() {
                querySignData(activity);
            }
        });
        show(activity, giveUpDialog, "give_up_sup_sign_in_dialog");
    }

    private static void show(FragmentActivity activity, DialogFragment dialog, String tag) {
        if (activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
