/*
 * Toggles whether a product is in the user's favourites. It shows a loading dialog, then posts the
 * product id to either the cancel or the add endpoint, chosen by the collected flag. Every
 * response or error dismisses the dialog. On success the caller's callback receives "success" and
 * HttpConfig.OPEN_WELFARE_CACHE is cleared; failures show a toast.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.dialog.LoadingDialog;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpConfig;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.Callable;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CollectCenterModel {
    /**
     * volatile lets other threads see the published instance.
     */
    private static volatile CollectCenterModel _instance;

    public static CollectCenterModel getInstance() {
        if (_instance == null) {
            synchronized (CollectCenterModel.class) {
                _instance = new CollectCenterModel();
            }
        }
        return _instance;
    }

    /**
     * 切换用户收藏状态：已收藏则取消收藏，否则添加收藏
     */
    public void toggleCollect(Context context, int pid, Boolean collected, Callable callBack) {
        // collected is unboxed at the branch below, so passing null throws before any request is
        // sent.
        Map<String, String> params = new HashMap<>();
        // A new loading dialog is created on each call, so context must be able to host a dialog.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("pid", String.valueOf(pid));
        if (collected) {//已收藏，取消收藏
            MyHttpUtil.postWithToken("app/cancelCollect", params).execute(new ClassCallBack<Result<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.cancel();
                    ToastUtil.show("取消收藏失败，请稍后再试哦~");
                }

                @Override
                public void onResponse(Result<String> result, int id) {
                    loadingDialog.cancel();
                    // A null result and a non-1 code are both treated as failure.
                    if (result == null || result.getResultCode() != 1) {
                        // The server's message is shown when present; otherwise a generic failure
                        // text is used.
                        if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                            ToastUtil.show(result.getResultMsg());
                        } else {
                            ToastUtil.show("取消收藏失败，请稍后再试哦~");
                        }
                        return;
                    }
                    if (callBack != null) {
                        callBack.call("success");
                    }
                    // The cache flag is cleared only after a confirmed success, so failed toggles
                    // leave it as it was.
                    HttpConfig.OPEN_WELFARE_CACHE = false;
                }
            });
        } else {
            MyHttpUtil.postWithToken("app/addCollect", params).execute(new ClassCallBack<Result<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.cancel();
                    ToastUtil.show("收藏失败，请稍后再试哦~");
                }

                @Override
                public void onResponse(Result<String> result, int id) {
                    // Exceptions thrown while handling the add response, including from the
                    // callback, are caught and printed.
                    try {
                        loadingDialog.cancel();
                        if (result == null || result.getResultCode() != 1) {
                            // Add failures always show the generic text, even when the server
                            // sends a message.
                            ToastUtil.show("收藏失败，请稍后再试哦~");
                            return;
                        }
                        if (callBack != null) {
                            callBack.call("success");
                        }
                        HttpConfig.OPEN_WELFARE_CACHE = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
