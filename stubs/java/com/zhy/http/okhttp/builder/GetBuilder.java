/*
 * Stand-in for the OkHttpUtils library (com.zhy.http.okhttp), which no registry serves here: only the members this
 * app calls, written from its callers. The real work is handed to OkHttp 3.
 */
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET whose params become the query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request buildRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        return requestBuilder().url(httpUrl.build()).get().build();
    }
}
