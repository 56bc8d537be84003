package com.pritania.core.main;

import androidx.lifecycle.ViewModel;

import com.pritania.config.Config;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Main screen requests. The common config is asked for once when the main screen opens. Of its
 * reply only the active value needed for rare welfare is kept, in Config.NEED_ACTIVE, the one
 * setting the app keeps open for the server; a failed request leaves the built-in value.
 */
public class MainViewModel extends ViewModel {

    public void getCommonConfig() {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_COMMON_CONFIG, new HashMap<>())
                .execute(new ClassCallBack<Result<Map<String, Object>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Result<Map<String, Object>> response, int id) {
                        if (response == null || response.getResultCode() != 1 || response.getResultBody() == null) {
                            return;
                        }
                        Object needActive = response.getResultBody().get("needActive");
                        if (needActive instanceof Number) {
                            Config.NEED_ACTIVE = ((Number) needActive).intValue();
                        }
                    }
                });
    }
}
