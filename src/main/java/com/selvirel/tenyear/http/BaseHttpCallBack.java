/*
 * Adapts OkHttpUtils' Callback to the app's response envelope. parseNetworkResponse records the
 * request URL, saves any YouYiSiToken header through SPUtil, and parses the body into a
 * BaseRespoceObject, returning null if anything fails. onResponse then branches on the code: 0 and
 * 1 toast a success message, 2 and 3 convert obj into T or a list of T using clazz, and -1 toasts
 * the server's error message. onBefore and onAfter show and dismiss the BaseActivity progress
 * dialog and reset any attached refresh layout or adapter. Subclasses override the onGetRight
 * hooks to receive the data.
 */
package com.selvirel.tenyear.http;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BaseHttpCallBack<T> extends Callback<BaseRespoceObject> {

    SwipeRefreshLayout refreshLayout;
    CommonSingleTypeAdapter adapter;

    String requestUrl;
    /**
     * Decides whether codes 2 and 3 go to onGetRightResultList (true) or onGetRightResult (false).
     */
    boolean isArray = false;
    /**
     * The target class for converting obj. It stays null when the no-argument constructor is used.
     */
    Class clazz;

    public BaseHttpCallBack() {
    }

    public BaseHttpCallBack(Class clazz) {
        this.clazz=clazz;
    }
    public BaseHttpCallBack(Class clazz,boolean isArray) {
        this.clazz=clazz;
        this.isArray = isArray;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("biandroid", "network error " + e.getMessage());
        onNetWorkError();
    }

    /**
     * BaseOkHttpClient sets this before every request. It is used to show the dialog and the
     * toasts.
     */
    Context mContext;

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // The dialog is created on first use. Any exception thrown by show() is swallowed, so the
        // request still goes ahead without a dialog.
        if(mContext!=null&&mContext instanceof BaseActivity){
            if(((BaseActivity)mContext).dialog==null){
                ((BaseActivity)mContext).createDialog();
            }
            if(!((BaseActivity)mContext).dialog.isShowing()){
                try {
                    ((BaseActivity)mContext).dialog.show();
                }catch (Exception e){

                }
            }
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // BaseOkHttpClient also calls this directly with id 0 when there is no network, so the
        // dialog, the refresh spinner and the adapter's loading state are reset even though no
        // request was sent.
        if(mContext!=null&&mContext instanceof BaseActivity&&((BaseActivity)mContext).dialog!=null){
            ((BaseActivity)mContext).dialog.dismiss();
        }
        if(refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
        if(adapter!=null){
            adapter.onLoadSuccess();
        }
    }

    public void onNetWorkError(){
        if(mContext!=null){
            ToastUtils.showToast(mContext,"你的网络不给力哟~" );
        }

    }

    /**
     * This setter and the two below return this so they can be chained onto the constructor.
     */
    public BaseHttpCallBack setRefreshLayout(SwipeRefreshLayout refreshLayout){
        this.refreshLayout=refreshLayout;
        return this;
    }

    public BaseHttpCallBack setAdapter(CommonSingleTypeAdapter adapter){
        this.adapter = adapter;
        return this;
    }

    public BaseHttpCallBack setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    @Override
    public BaseRespoceObject parseNetworkResponse(Response response, int id) throws Exception {
        BaseRespoceObject object = null;
        try {
                // requestUrl is only used for the debug print in onResponse.
                requestUrl = response.request().url().toString();
                // A non-empty token header replaces the stored token. generateHeaders then sends
                // the new token with the next request.
                if(!TextUtils.isEmpty(response.headers().get("YouYiSiToken"))){
                    SPUtil.setToken(response.headers().get("YouYiSiToken"));
                }
                // If reading or parsing the body fails, object stays null and onResponse shows the
                // generic failure toast.
                object = JSON.parseObject(response.body().string(), BaseRespoceObject.class);

        } catch (Exception e) {
            Log.e("biandroid", "http parseNetworkResponse error " + e.getMessage());
        }
        return object;
    }

    @Override
    public void onResponse(BaseRespoceObject response, int id) {
        if (response != null) {
            switch (response.getCode()) {
                case 0:
                    onGetRightMsgResult("操作成功！");
                    break;
                case 1:
                    onGetRightMsgResult(response.getMsg());
                    break;
                case 2:
                case 3:
                    System.out.println(requestUrl + " : " + JSON.toJSONString(response.getObj()));
                    if(isArray){
                        // obj is serialized back to a JSON string and parsed again, so fastjson's
                        // generic map or array structure becomes instances of clazz.
                        onGetRightResultList(new ArrayList<>(JSON.parseArray(JSON.toJSONString(response.getObj()), clazz)),response.getMsg());
                    }else {
                        // This cast is unchecked. The result only really has type T when clazz
                        // matches the T the subclass declares.
                        onGetRightResult((T) JSON.parseObject(JSON.toJSONString(response.getObj()), clazz),response.getMsg());
                    }
                    break;
                case -1:
                    onGetErrorResult(response.getMsg());
                    break;
                // Any other code is ignored without a callback or toast.
                default:
                    break;
            }
        } else {
            ToastUtils.showToast(mContext, "操作失败，请稍后重试！");
        }
    }

    public void onGetRightMsgResult(String result) {
        ToastUtils.showToast(mContext, result);
    }

    public void onGetErrorResult(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    /**
     * Does nothing by default. Subclasses override it to receive a single parsed object.
     */
    public void onGetRightResult(T object,String message) {

    }

    /**
     * Does nothing by default. Subclasses override it to receive the parsed list.
     */
    public void onGetRightResultList(ArrayList<T> object,String message) {

    }



}
