/*
 * Wraps the sign-in endpoints behind a lazily created singleton. sign and supSign share
 * signRequest, while getSigns and toRanking build their own callbacks in the same shape: a network
 * error shows a toast and calls onError, a successful reply calls onCallBack, and any other reply
 * goes through showFailure before onError. giveUpSupSign alone passes the caller's callback
 * straight to the request, so it gets no toasts from here. Callbacks may be null, and each one is
 * checked before use.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.SignDataCallBack;
import com.pritania.plugs.SignResultCallBack;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Daily sign-in requests. A reply is a success when its code is 1 (and, where a body is read, the
 * body is present); otherwise the server's message is shown and onError is called.
 */
public class SignInModel {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SignInModel _instance;

    public static SignInModel getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (_instance == null) {
            synchronized (SignInModel.class) {
                if (_instance == null) {
                    _instance = new SignInModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 签到
     */
    public void sign(Context context, SignResultCallBack callBack) {
        // sign and supSign differ only in the endpoint.
        signRequest(context, "app/newSign", callBack);
    }

    /**
     * 补签
     */
    public void supSign(Context context, SignResultCallBack callBack) {
        signRequest(context, "app/supNewSign", callBack);
    }

    /**
     * 放弃补签，结果交给调用方处理
     */
    public void giveUpSupSign(Context context, ClassCallBack<Result> callBack) {
        Map<String, String> params = new HashMap<>();
        // The reply is not checked or toasted here; the caller's callback sees the raw Result.
        MyHttpUtil.postWithToken("app/newGiveUpSupSign", params).execute(callBack);
    }

    /**
     * 获取签到记录
     */
    public void getSigns(Context context, SignDataCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        MyHttpUtil.postWithToken("app/getNewSigns", params).execute(new ClassCallBack<Result<SignDataBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onResponse(Result<SignDataBean> result, int id) {
                // A code of 1 without a body counts as a failure, like any other code.
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    if (callBack != null) {
                        callBack.onCallBack(result.getResultBody());
                    }
                    return;
                }
                showFailure(result);
                if (callBack != null) {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 兑换福券/碎片：提交收款账号，成功时回调 "success"
     *
     * @param fragmentId 碎片 id，"0" 为签到第6天的60福券
     * @param type       账号类型 1 QQ、2 微信、3 支付宝
     * @param orderNum   订单号
     * @param doTask     1 金币兑换，2 看视频兑换
     */
    public void toRanking(Context context, String fragmentId, String type, String account, String orderNum, int doTask, NormalCallBack callBack) {
        // The dialog is shown only when the context is non-null, but cancel runs on both reply
        // paths either way.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (context != null) {
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("fragmentId", fragmentId);
        params.put("type", type);
        params.put("account", account);
        params.put("num", orderNum);
        // doTask goes out as its decimal string, so 2 becomes "2".
        params.put("doTask", String.valueOf(doTask));
        MyHttpUtil.postWithToken("app/toNewRanking", params).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onResponse(Result<Object> result, int id) {
                loadingDialog.cancel();
                // Unlike the other requests, no body is required here: code 1 alone means success,
                // and the caller receives the literal "success".
                if (result != null && result.getResultCode() == 1) {
                    if (callBack != null) {
                        callBack.onCallBack("success");
                    }
                    return;
                }
                showFailure(result);
                if (callBack != null) {
                    callBack.onError();
                }
            }
        });
    }

    private void signRequest(Context context, String url, SignResultCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        MyHttpUtil.postWithToken(url, params).execute(new ClassCallBack<Result<SignResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onResponse(Result<SignResultBean> result, int id) {
                // Uses the same rule as getSigns: code 1 and a body.
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    if (callBack != null) {
                        callBack.onCallBack(result.getResultBody());
                    }
                    return;
                }
                showFailure(result);
                if (callBack != null) {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * Shared failure toast: it uses the server's message when present and the generic text
     * otherwise, including for a null result.
     */
    private static void showFailure(Result<?> result) {
        if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtil.show(result.getResultMsg());
        } else {
            ToastUtil.show("获取失败，请稍后再试哦~");
        }
    }
}
