/*
 * Plain holder for one server reply; Obj is typed Object, so callers must cast or convert the
 * payload themselves for each request.
 */
package com.selvirel.tenyear.http;

/**
 * 服务器返回的统一结构：Code 状态码，Msg 信息，Obj 数据
 */
public class BaseRespoceObject {
    private int Code;
    private String Msg;
    private Object Obj;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public Object getObj() {
        return Obj;
    }

    public void setObj(Object Obj) {
        this.Obj = Obj;
    }
}
