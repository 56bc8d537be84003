/*
 * Supplies a body-level HTTP logging interceptor whose log sink also watches each line for
 * "token失效". When that text appears, the sink logs in again. It uses the stored account identity
 * when SpUser reports a login, and otherwise a tourist identity made from the device id and a
 * generated uid. login posts those details to the login route. On success it stores the returned
 * user info, token, score and activity value and refreshes them in BaseApplication. Detection only
 * works on logged text, so it relies on the BODY level set below.
 */
package com.pritania.http;

import com.pritania.BaseApplication;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.common.ScoreManager;
import com.pritania.entity.LoginBean;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.login.LoginPlatform;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.logging.HttpLoggingInterceptor;

public class TokenInterceptor {
    public HttpLoggingInterceptor interceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                message -> {
                    try {
                        // 日志中发现token失效时重新登录
                        if (message.contains("token失效")) {
                            if (SpUser.checkLogin()) {
                                login(new ThreePlatformUserInfoEntity(SpUser.getUserInfo().getId(), SpUser.getUserInfo().getName(), SpUser.getUserInfo().getIconUrl(), SpUser.getUserInfo().getLoginPlatform()));
                            } else {
                                login(new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(BaseApplication.getAppContext()), CommonUtil.genUid(), "http://www.asset-host.example/static/head/head.png", LoginPlatform.Tourist));
                            }
                        }
                    } catch (Exception e) {
                        // A failure while reading the stored user or starting the login is only
                        // printed, so logging continues.
                        e.printStackTrace();
                    }

                });
        // BODY level is what lets response bodies reach the sink above, where the expiry text is
        // searched for.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    private void login(ThreePlatformUserInfoEntity entity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("wxId", entity.getId());
        map.put("name", entity.getName());
        map.put("imgUrl", entity.getIconUrl());
        // Platform codes sent as "type": QQ is "2", Wechat is "1" and Tourist is "3". Any other
        // platform sends no type field.
        if (entity.getLoginPlatform() == LoginPlatform.QQ) {
            map.put("type", "2");
        } else if (entity.getLoginPlatform() == LoginPlatform.Wechat) {
            map.put("type", "1");
        } else if (entity.getLoginPlatform() == LoginPlatform.Tourist) {
            map.put("type", "3");
        }

        // Uses post rather than postWithToken, so no token header is sent. The call runs through
        // the same client, so its own lines also pass through this logger.
        MyHttpUtil.post(HttpAPI.URL_LOGIN, map).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onResponse(Result<LoginBean> result, int id) {
                // Only resultCode 1 with a body changes stored state.
                if (result != null && result.getResultCode() == 1 && null != result.getResultBody()) {
                    SpUser.saveUserInfo(new UserInfoEntity(entity.getId(), result.getResultBody().getName(), result.getResultBody().getTelephone(), entity.getIconUrl(), entity.getLoginPlatform()));
                    SpToken.saveToken(result.getResultBody().getToken());
                    // When the local activity value is positive and the server reports 0,
                    // migrateActivity runs; otherwise the server value replaces the local one. For
                    // example, local 5 and server 0 leads to migration, while local 5 and server 3
                    // saves 3.
                    if (ScoreManager.getInstance().getActive() > 0 && result.getResultBody().getActivity() == 0) {
                        ActiveModel.getInstance().migrateActivity();
                    } else {
                        ScoreManager.getInstance().saveActive(result.getResultBody().getActivity());
                        BaseApplication.updateActive();
                    }
                    SpScore.saveScore(result.getResultBody().getIntegral());
                    BaseApplication.updateScore();
                }
            }

            // Errors are ignored, so the stored user and token stay as they were.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
