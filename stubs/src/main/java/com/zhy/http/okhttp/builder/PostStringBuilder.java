// Stand-in for okhttputils (com.zhy:okhttputils): POST with a string body of a given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content = "";
    private MediaType mediaType = MEDIA_TYPE_PLAIN;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    /**
     * A null type stays null here, so no Content-Type is sent; okhttputils falls back to
     * text/plain.
     */
    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        Request request = new Request.Builder()
                .url(url)
                .headers(buildHeaders())
                .post(RequestBody.create(content, mediaType))
                .build();
        return new RequestCall(request);
    }
}
