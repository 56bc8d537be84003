/*
 * A base callback that reads the body as text and clears the stored user and token when that text
 * shows a resultCode of -1. It then parses the same text with Gson into the type argument given by
 * the concrete subclass.
 */
package com.pritania.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.util.ToastUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class ClassCallBack<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String jsonRet = response.body().string();

        // A plain substring test, so it only matches when there is no space around the colon.
        if ((!TextUtils.isEmpty(jsonRet)) && jsonRet.contains("\"resultCode\":-1")) {
            ToastUtil.show("登录过期，请重新登录哦~~");
            SpUser.clear();
            SpToken.clear();
        }

        T result = null;
        try {
            // Needs a direct anonymous or named subclass with a concrete argument, such as new
            // ClassCallBack<Result<X>>(){}, so that the superclass is parameterized.
            Type genType = getClass().getGenericSuperclass();
            Type params[] = ((ParameterizedType) genType).getActualTypeArguments();
            Type type = params[0];
            result = new Gson().fromJson(jsonRet, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }
}
