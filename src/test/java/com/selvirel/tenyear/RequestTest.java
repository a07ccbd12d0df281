/*
 * Tests the handling shared by every request through BaseHttpCallBack. With the network dropped,
 * login toasts the network message and leaves the screen, the stored user and the wait dialog as
 * they were. The envelope test feeds hand-built BaseRespoceObject values straight to onResponse
 * and maps each code to its toast or handler. The last test parses a raw okhttp response with an
 * HTML body: the result is null, the token header is kept, and the failure is reported as a toast.
 */
package com.selvirel.tenyear;


import com.selvirel.tenyear.activity.LoginActivity;
import com.selvirel.tenyear.entity.Star;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseRespoceObject;
import com.selvirel.tenyear.util.SPUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** What every request shares: the envelope's codes, unreadable answers, and no network. */
public class RequestTest extends AppTestCase {

    @Test
    public void withoutANetworkNothingIsSentAndTheUserIsTold() {
        LoginActivity login = launch(LoginActivity.class);
        dropNetwork();
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_pass, "123456");
        click(login, R.id.login_btn);
        assertEquals("你的网络不给力哟~", lastToast());
        assertFalse(login.isFinishing());
        assertEquals(0, SPUtil.getLoginUser().getUserId());
        // The dialog may never have been created, so it is null-checked before asking whether it
        // is showing.
        assertFalse(login.dialog != null && login.dialog.isShowing());
    }

    /**
     * Builds the envelope the backend's answers arrive in, so onResponse can be called without a
     * request.
     */
    private static BaseRespoceObject envelope(int code, String msg, Object obj) {
        BaseRespoceObject response = new BaseRespoceObject();
        response.setCode(code);
        response.setMsg(msg);
        response.setObj(obj);
        return response;
    }

    @Test
    public void eachEnvelopeCodeReachesItsHandler() {
        LoginActivity screen = launch(LoginActivity.class);
        List<Object> got = new ArrayList<>();
        BaseHttpCallBack<Star> one = new BaseHttpCallBack<Star>(Star.class) {
            @Override
            public void onGetRightResult(Star object, String message) {
                got.add(object.getName());
            }
        };
        one.setmContext(screen);
        // Code 0 with no msg shows the fixed success toast, and codes 1 and -1 show msg. Codes 2
        // and 3 both hand obj to onGetRightResult, so two names are collected.
        one.onResponse(envelope(0, null, null), 0);
        assertEquals("操作成功！", lastToast());
        one.onResponse(envelope(1, "已发送", null), 0);
        assertEquals("已发送", lastToast());
        one.onResponse(envelope(-1, "出错了", null), 0);
        assertEquals("出错了", lastToast());
        Star star = new Star();
        star.setName("小雨");
        one.onResponse(envelope(2, "", star), 0);
        one.onResponse(envelope(3, "", star), 0);
        assertEquals(2, got.size());
        assertEquals("小雨", got.get(0));

        // Built with true, the callback treats obj as a list and calls onGetRightResultList, which
        // adds the list's size, 2, as the third entry of got.
        BaseHttpCallBack<Star> list = new BaseHttpCallBack<Star>(Star.class, true) {
            @Override
            public void onGetRightResultList(ArrayList<Star> object, String message) {
                got.add(object.size());
            }
        };
        List<Star> stars = new ArrayList<>();
        stars.add(star);
        stars.add(new Star());
        list.onResponse(envelope(2, "", stars), 0);
        assertEquals(2, got.get(2));
    }

    @Test
    public void anUnreadableAnswerIsAFailure() throws Exception {
        LoginActivity screen = launch(LoginActivity.class);
        BaseHttpCallBack<Star> callBack = new BaseHttpCallBack<>(Star.class);
        callBack.setmContext(screen);
        Request request = new Request.Builder().url("http://127.0.0.1:18081/Star/GetList").build();
        // The text/html body cannot be read as an envelope, so parseNetworkResponse returns null.
        // The YouYiSiToken header still updates SPUtil's token.
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .header("YouYiSiToken", "t1").body(ResponseBody.create(MediaType.parse("text/html"), "<html>")).build();
        BaseRespoceObject parsed = callBack.parseNetworkResponse(response, 0);
        assertNull(parsed);
        assertEquals("the token header is kept", "t1", SPUtil.getToken());
        // Passing the null result on to onResponse is how the failure reaches the user, as the
        // generic failure toast.
        callBack.onResponse(parsed, 0);
        assertEquals("操作失败，请稍后重试！", lastToast());
    }
}
