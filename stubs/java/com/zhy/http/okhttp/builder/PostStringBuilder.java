/*
 * Stand-in for the OkHttpUtils library (com.zhy.http.okhttp), which no registry serves here: only the members this
 * app calls, written from its callers. The real work is handed to OkHttp 3.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST whose body is the given text. */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request buildRequest() {
        return requestBuilder().url(url).post(RequestBody.create(mediaType, content == null ? "" : content)).build();
    }
}
