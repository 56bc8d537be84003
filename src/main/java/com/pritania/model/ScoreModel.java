/*
 * Sends the three coin requests (add, reduce, query) through MyHttpUtil.postWithToken and routes
 * every reply through one ScoreCallBack. The methods differ only in endpoint, form fields and
 * whether a failure shows a toast: adding and reducing show one, while the balance query stays
 * silent.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.BaseApplication;
import com.pritania.cache.score.SpScore;
import com.pritania.entity.ScoreBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.Callable;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Coin (金币) requests. Every successful reply carries the new balance (ScoreBean.integral), which
 * is stored in SpScore and pushed to the views through BaseApplication.updateScore() before the
 * callback runs. The callback is called only on success.
 */
public class ScoreModel {
    //加金币的来源
    public static String ID_ADD_SCORE_INHERIT = "0";
    public static String ID_ADD_SCORE_4 = "4";
    public static String ID_ADD_SCORE_5 = "5";

    //金币类型
    public static String TYPE_SCORE_INHERIT = "0";
    public static String TYPE_SCORE_1 = "1";
    public static String TYPE_SCORE_ACTIVE_EXCHANGE = "5";
    public static String TYPE_SCORE_11 = "11";
    public static String TYPE_SCORE_BIND_PHONE = "13";

    /**
     * 领取金币
     */
    public void addScore(Context context, String id, String score, String type, Callable<ScoreBean> callBack) {
        // score is sent as the integral field exactly as given; no numeric check is made here.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("integral", score);
        params.put("type", type);
        MyHttpUtil.postWithToken("app/takeIntegral", params).execute(new ScoreCallBack(callBack, true));
    }

    /**
     * 扣减金币
     */
    public void consumeScore(Context context, String type, String score, Callable<ScoreBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("integral", score);
        MyHttpUtil.postWithToken("app/reduceIntegral", params).execute(new ScoreCallBack(callBack, true));
    }

    /**
     * 查询用户金币，失败时不提示
     */
    public void getUserScoreInfo(Context context, Callable<ScoreBean> callBack) {
        Map<String, String> params = new HashMap<>();
        // Sends an empty form. Because showToast is false, a failed lookup leaves the UI unchanged
        // and the callback uncalled.
        MyHttpUtil.postWithToken("app/getIntegralInfo", params).execute(new ScoreCallBack(callBack, false));
    }

    /**
     * Shared by all three requests. callBack may be null when the caller only needs the stored
     * balance updated.
     */
    private static class ScoreCallBack extends ClassCallBack<Result<ScoreBean>> {
        private final Callable<ScoreBean> callBack;
        private final boolean showToast;

        ScoreCallBack(Callable<ScoreBean> callBack, boolean showToast) {
            this.callBack = callBack;
            this.showToast = showToast;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Transport errors never reach callBack, so callers get no failure signal.
            if (showToast) {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        }

        @Override
        public void onResponse(Result<ScoreBean> result, int id) {
            // Success needs all three: a reply, code 1 and a body. A reply with code 1 but no body
            // counts as a failure.
            if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                // The order matters: the balance is stored, then updateScore runs, then callBack,
                // so SpScore already holds the new value by the time callBack runs.
                SpScore.saveScore(result.getResultBody().getIntegral());
                BaseApplication.updateScore();
                if (callBack != null) {
                    callBack.call(result.getResultBody());
                }
                return;
            }
            if (showToast) {
                // Prefers the server's message; an empty or missing one falls back to the generic
                // text.
                if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                    ToastUtil.show(result.getResultMsg());
                } else {
                    ToastUtil.show("获取失败，请稍后再试哦~");
                }
            }
        }
    }
}
