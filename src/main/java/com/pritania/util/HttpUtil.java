/*
 * Sends form-encoded POST requests through one shared OkHttp client with 30-second connect, read
 * and write timeouts. asyncPost completes the url, builds and enqueues the request, and the OkHttp
 * callback reads and closes the response on a worker thread before handing successful text to the
 * listener on the main thread.
 */
package com.pritania.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.pritania.http.HttpConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain form posts outside the JSON API (the feedback form).
 */
public class HttpUtil {

    public interface OnResponseListener {
        void onResponse(String response);
    }

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static OkHttpClient sClient;

    /**
     * Built lazily on first use; the method is synchronized so concurrent first calls still create
     * and share a single client.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Posts an already encoded form body ("a=1&b=2"). A url without a scheme is taken relative to
     * HttpConfig.BASE_URL. The listener gets the reply body on the main thread; failures are
     * dropped.
     */
    public static void asyncPost(String url, String body, OnResponseListener listener) {
        // The prefix check also lets "https" urls through unchanged; any other url is concatenated
        // straight onto BASE_URL with no separator added.
        if (!url.startsWith("http")) {
            url = HttpConfig.BASE_URL + url;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(body, FORM))
                .build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body can be read only once, so it is read into a string before close; an
                // absent body becomes "".
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (!response.isSuccessful() || listener == null) {
                    return;
                }
                // OkHttp runs this callback off the main thread, so the listener is posted to the
                // main looper before it can touch views.
                new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(text));
            }
        });
    }
}
