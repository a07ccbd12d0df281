/*
 * Holds request parameters as an ordered map of strings. LinkedHashMap keeps them in insertion
 * order, and add and del return this, so calls chain as in new BaseHttpParams("start",
 * "0").add("count", "100"). Adding an existing key overwrites its value.
 */
package com.selvirel.tenyear.http;

import java.util.LinkedHashMap;

public class BaseHttpParams {
    LinkedHashMap<String, String> params;

    public BaseHttpParams() {
        params = new LinkedHashMap<String, String>();
    }

    /**
     * The given map is kept as is, not copied, so later changes by the caller show up here.
     */
    public BaseHttpParams(LinkedHashMap params) {
        this.params = params;
    }

    public BaseHttpParams(String key, String value) {
        params = new LinkedHashMap<String, String>();
        params.put(key, value);
    }

    public BaseHttpParams add(String key, String value) {
        params.put(key, value);
        return this;
    }

    public BaseHttpParams del(String key) {
        params.remove(key);
        return this;
    }


    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    public void setParams(LinkedHashMap<String, String> params) {
        this.params = params;
    }
}
