/*
 * Fetches the welfare category list over HTTP and hands it to observers through LiveData.
 * getWelfareType converts its argument map to string parameters and sends one token-signed GET;
 * each error or reply ends in exactly one postValue, so the screen learns the outcome of every
 * call.
 */
package com.pritania.core.index;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pritania.entity.Type;
import com.pritania.entity.WelfareTypeBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Loads the welfare categories of the home tab. The result is the category list, or null when the
 * request fails or the server does not answer with code 1 and a body.
 */
public class IndexViewModel extends ViewModel {

    private final MutableLiveData<List<Type>> mWelfareTypeResult = new MutableLiveData<>();

    public LiveData<List<Type>> getWelfareTypeResult() {
        return mWelfareTypeResult;
    }

    public void getWelfareType(HashMap<String, Object> map) {
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // String.valueOf turns each value into text, so a null value is sent as "null" and 3
            // as "3".
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        MyHttpUtil.getWithToken(HttpAPI.URL_GET_INTEGRAL_TYPE, params).execute(new ClassCallBack<Result<WelfareTypeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // postValue works from any thread; if two results are posted before the main
                // thread runs, observers see only the later one.
                mWelfareTypeResult.postValue(null);
            }

            @Override
            public void onResponse(Result<WelfareTypeBean> result, int id) {
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    mWelfareTypeResult.postValue(result.getResultBody().getList());
                } else {
                    mWelfareTypeResult.postValue(null);
                }
            }
        });
    }
}
