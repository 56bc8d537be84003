// Stand-in for okhttputils (com.zhy:okhttputils): runs a built request on the OkHttp client
// given to OkHttpUtils.initClient. The response is parsed on OkHttp's worker thread; onResponse
// and onError are delivered on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * In this stub the callback gets no onBefore or onAfter calls and id is always 0; okhttputils
     * makes those calls and passes the id set on the builder.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(utils, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(utils, call, new IOException("HTTP " + response.code() + " " + response.message()), callback);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.getDelivery().post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    deliverError(utils, call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void deliverError(OkHttpUtils utils, Call call, Exception e, Callback<T> callback) {
        utils.getDelivery().post(() -> callback.onError(call, e, id));
    }
}
