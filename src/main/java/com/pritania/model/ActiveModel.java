/*
 * Keeps the user's activity points in step with the server through token-authenticated POSTs. Each
 * server success stores the returned total with ScoreManager.saveActive and then calls
 * BaseApplication.updateActive. getUserActivity reads the server value, and when the server
 * reports 0 while the local value is positive it calls migrateActivity to upload the local total
 * instead. addActiveCheckLogin defers addActive until login completes when the user is logged out.
 */
package com.pritania.model;

import android.content.Context;

import com.pritania.BaseActivity;
import com.pritania.BaseApplication;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ScoreManager;
import com.pritania.entity.ActiveBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.Callable;
import com.pritania.util.DialogUtil;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActiveModel {
    //活跃度类型
    public static String TYPE_ACTIVE_SIGN = "1";
    /**
     * These codes go to the server as the "type" parameter to tell it where an activity change
     * came from.
     */
    public static String TYPE_ACTIVE_DETAINMENT = "2";
    public static String TYPE_ACTIVE_FREE = "3";
    public static String TYPE_ACTIVE_SCORE_EXCHANGE = "4";
    public static String TYPE_SCORE_ACTIVE_EXCHANGE = "5";
    public static String TYPE_ACTIVE_EXCHANGE_CODE = "6";
    public static String TYPE_ACTIVE_LUCKY_WHEEL = "7";
    public static String TYPE_ACTIVE_ONE_LINE = "8";
    public static String TYPE_ACTIVE_DAILY_MISSION = "9";
    public static String TYPE_SCORE_WELFARE_VIDEO = "10";
    public static String TYPE_ACTIVE_MINE_VIDEO = "11";
    public static String TYPE_ACTIVE_RANKING = "12";

    /**
     * volatile makes a fully built instance visible to other threads without locking on every
     * call.
     */
    private static volatile ActiveModel _instance;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads from each
     * creating an instance.
     */
    public static ActiveModel getInstance() {
        if (_instance == null) {
            synchronized (ActiveModel.class) {
                if (_instance == null) {
                    _instance = new ActiveModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 添加活跃度，登录判断，用此方法
     */
    public void addActiveCheckLogin(Context context, String type, int active, boolean isAdd, Callable<ActiveBean> callBack) {
        // When logged out, the same add request runs from the login listener once login succeeds.
        // This path casts context, so it must be a BaseActivity.
        if (SpUser.checkLogin()) {
            addActive(type, active, isAdd, callBack);
        } else {
            DialogUtil.showLoginDialog(((BaseActivity) context).getSupportFragmentManager()).setLoginListener(() -> addActive(type, active, isAdd, callBack));
        }
    }

    /**
     * 获取活跃度
     */
    public void getUserActivity() {
        Map<String, String> map = new HashMap<>();
        // Network errors are dropped silently here, leaving the cached activity value unchanged.
        MyHttpUtil.postWithToken("app/getUserActivity", map).execute(new ClassCallBack<Result<ActiveBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Result<ActiveBean> result, int id) {
                if (result != null) {
                    // Only result code 1 updates anything; any other code is ignored without a
                    // message.
                    if (result.getResultCode() == 1) {
                        //取缓存数据、请求服务器查询到0，则进行数据迁移，否则用服务器数据
                        if (ScoreManager.getInstance().getActive() > 0 && result.getResultBody().getActivity() == 0) {
                            //迁移数据-向服务器
                            migrateActivity();
                        } else {
                            //用户服务器的数据
                            ScoreManager.getInstance().saveActive(result.getResultBody().getActivity());
                            // The application is notified only after the value is saved, so
                            // listeners read the new total.
                            BaseApplication.updateActive();
                        }
                    }
                }
            }
        });
    }

    /**
     * 将用户本地活跃度数据迁移至服务器
     */
    public void migrateActivity() {
        Map<String, String> map = new HashMap<>();
        // Sends the whole local total with type "0", and the server's reply becomes the new local
        // value.
        map.put("activity", String.valueOf(ScoreManager.getInstance().getActive()));
        map.put("type", "0");
        MyHttpUtil.postWithToken("app/migrateActivity", map).execute(new ClassCallBack<Result<ActiveBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<ActiveBean> result, int id) {
                if (result != null) {
                    if (result.getResultCode() == 1) {
                        ScoreManager.getInstance().saveActive(result.getResultBody().getActivity());
                        BaseApplication.updateActive();
                    }
                }
            }
        });
    }

    /**
     * Sends a signed amount: active 3 goes as "3" when isAdd is true and "-3" when false. The
     * server's returned total replaces the local value, for example a stored 4 becomes 5 after +1.
     */
    private void addActive(String type, int active, boolean isAdd, Callable<ActiveBean> callBack) {
        Map<String, String> params = new HashMap<>();
        if (isAdd) {
            params.put("activity", String.valueOf(active));
        } else {
            params.put("activity", "-" + active);
        }
        params.put("type", type);
        MyHttpUtil.postWithToken("app/addActivity", params).execute(new ClassCallBack<Result<ActiveBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Request failures show the exception message; the callback is not invoked.
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<ActiveBean> result, int id) {
                if (result == null) return;
                if (result.getResultCode() == 1) {
                    ScoreManager.getInstance().saveActive(result.getResultBody().getActivity());
                    BaseApplication.updateActive();
                    // The callback runs only on success and receives the server's ActiveBean.
                    if (callBack != null) callBack.call(result.getResultBody());
                } else {
                    // Failures with a result code other than 1 show the server's message and skip
                    // the callback.
                    ToastUtil.show(result.getResultMsg());
                }
            }
        });
    }
}
