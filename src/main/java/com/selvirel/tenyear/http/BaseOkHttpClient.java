/*
 * The single entry point for HTTP calls through OkHttpUtils. get, post and postJson each give the
 * callback the Context first, then check connectivity. When online, they build the request with
 * generateHeaders and execute it with the callback. When offline, they call onNetWorkError and
 * then onAfter(0) directly, so the UI is reset the same way as when a request ends.
 */
package com.selvirel.tenyear.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.tenyear.util.NetUtil;
import com.selvirel.tenyear.util.SPUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class BaseOkHttpClient {

    static BaseOkHttpClient client;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static BaseOkHttpClient getInstance() {
        if (client == null) {
            client = new BaseOkHttpClient();
        }
        return client;
    }


    /**
     * The headers are rebuilt for every request, so the latest token saved by
     * BaseHttpCallBack.parseNetworkResponse is always sent.
     */
    public static Map<String, String> generateHeaders() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Accept", "application/json");
        headMap.put("Content-Type", "application/json");
        headMap.put("YouYiSiToken", SPUtil.getToken());
        return headMap;
    }

    public void get(Context context, String url, BaseHttpParams params, BaseHttpCallBack callBack) {
        // The Context must be set before execution so that onBefore can find the activity's
        // dialog.
        callBack.setmContext(context);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (NetUtil.isNetAvailable(context)) {
            if (params != null) {
                // For GET, the parameters are sent as query parameters.
                getBuilder.params(params.getParams());
            }
            getBuilder.url(url).headers(generateHeaders()).build().execute(callBack);
        } else {
            callBack.onNetWorkError();
            callBack.onAfter(0);
        }
    }



    public void post(Context context, String url, BaseHttpParams params, BaseHttpCallBack callBack) {
        callBack.setmContext(context);
        PostFormBuilder postFormBuilder=OkHttpUtils.post();
        if (NetUtil.isNetAvailable(context)) {
            if (params != null) {
                // For POST, the same map is sent as form fields.
                postFormBuilder.params(params.getParams());
            }
            postFormBuilder.url(url).headers(generateHeaders()).build().execute(callBack);
        } else {
            callBack.onNetWorkError();
            callBack.onAfter(0);
        }
    }



    public void postJson(Context context, String url, Object object, BaseHttpCallBack callBack) {
        callBack.setmContext(context);
        if (NetUtil.isNetAvailable(context)) {
            // The whole object is serialized with fastjson and sent as the body. No parameter map
            // is used here.
            OkHttpUtils.postString().content(JSON.toJSONString(object)).url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .headers(generateHeaders()).build().execute(callBack);
        } else {
            callBack.onNetWorkError();
            callBack.onAfter(0);
        }
    }


}
