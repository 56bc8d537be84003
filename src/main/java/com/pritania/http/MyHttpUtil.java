/*
 * Static builders that return unstarted OkHttpUtils RequestCalls; the caller starts each one with
 * execute. The post variants send the map as a Gson JSON body, except postPromisuss, which sends
 * it as form fields; getWithToken sends it as query parameters. post, postWithToken and
 * getWithToken prefix HttpConfig.BASE_URL onto relative paths, while postPromisus, postPromisuss
 * and get use the URL as given. The token variants add a "token" header read from SpToken when the
 * request is built.
 */
package com.pritania.http;

import com.google.gson.Gson;
import com.pritania.cache.token.SpToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;

public class MyHttpUtil {

    public static RequestCall postPromisus(String url, Map<String, String> map) {
        return OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    public static RequestCall postPromisuss(String url, Map<String, String> map) {
        return OkHttpUtils.post().url(url).params(map).build();
    }

    public static RequestCall post(String url, Map<String, String> map) {
        if (!url.startsWith("http")) {
            url = HttpConfig.BASE_URL + url;
        }
        return OkHttpUtils.postString().url(url)
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build();
    }

    public static RequestCall postWithToken(String url, Map<String, String> map) {
        if (!url.startsWith("http")) {
            url = HttpConfig.BASE_URL + url;
        }
        return OkHttpUtils.postString().url(url)
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", SpToken.getToken())
                .build();
    }

    public static RequestCall get(String url) {
        return OkHttpUtils.get().url(url).build();
    }

    public static RequestCall getWithToken(String url, Map<String, String> map) {
        if (!url.startsWith("http")) {
            url = HttpConfig.BASE_URL + url;
        }
        // The map entries become query parameters appended to the URL.
        return OkHttpUtils.get().url(url).addHeader("token", SpToken.getToken()).params(map).build();
    }
}
