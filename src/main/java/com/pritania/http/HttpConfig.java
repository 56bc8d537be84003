/*
 * Holds the backend base addresses and builds the OkHttp client that OkHttpUtils uses. initHttp
 * passes getOkHttpClient's result to OkHttpUtils.initClient. That client has 30-second timeouts
 * and a disk cache in the app's external cache directory. It logs requests through
 * TokenInterceptor's network interceptor and adds CacheInterceptor as an application interceptor.
 */
package com.pritania.http;

import com.pritania.BaseApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * HTTP接口地址配置
 */
public class HttpConfig {

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes (100 MiB), which fits in an int.
     */
    private static final int CACHE_SIZE = 100 * 1024 * 1024;

    /***
     * 线上稳定版本
     */
    public static  String BASE_URL = "https://www.app-host.example/miniapp/";
    public static  String HOST_PROMISUS = "http://www.app-host.example/promisus/";

    /*
     * 紧急版本
     * */
    public static final String BASE_EMERGENT_URL = "http://miniapp.app-host.example/miniapp/";
    public static String HOST_EMERGENT_PROMISUS = "http://miniapp.app-host.example/promisus/";

    /*
     * 开启抽卡缓存
     * */
    public static boolean OPEN_WELFARE_CACHE= true;

    public void initHttp() {
        OkHttpUtils.initClient(getOkHttpClient());
    }

    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(providesCache());
        // A network interceptor sees each request that actually goes to the network. The
        // application interceptor runs once per call, even when the response is served from the
        // cache.
        builder
                .addNetworkInterceptor(new TokenInterceptor().interceptor())
                //设置缓存
                .addInterceptor(new CacheInterceptor());
        return builder.build();
    }

    protected Cache providesCache() {
        File file = new File(BaseApplication.getAppContext().getExternalCacheDir(), "SwCache");
        return new okhttp3.Cache(file, CACHE_SIZE);
    }
}
