/*
 * Checks the login screen against the backend. A phone number that is too short is refused with a
 * toast. A valid one shows the wait dialog while the request runs, and once the screen finishes,
 * user 1 and a non-empty token are left in SPUtil. A wrong password shows the server's own message
 * and stores no user.
 */
package com.selvirel.tenyear;

import com.selvirel.tenyear.activity.LoginActivity;
import com.selvirel.tenyear.util.SPUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password; the user and the token are kept. */
public class LoginTest extends AppTestCase {

    @Test
    public void logsInAndKeepsUserAndToken() {
        LoginActivity login = launch(LoginActivity.class);
        // Five digits is one short of the six-digit minimum that the toast states.
        type(login, R.id.login_phone, "13800");
        type(login, R.id.login_pass, "123456");
        click(login, R.id.login_btn);
        assertEquals("电话号码最少6位", lastToast());

        type(login, R.id.login_phone, "13800000001");
        click(login, R.id.login_btn);
        // The dialog is checked right after the click, before waitFor lets the request finish.
        assertTrue("wait dialog shows during the request", ((BaseActivity) login).dialog.isShowing());
        waitFor("login", login::isFinishing);

        assertFalse(((BaseActivity) login).dialog.isShowing());
        assertEquals(1, SPUtil.getLoginUser().getUserId());
        assertEquals("小雨", SPUtil.getLoginUser().getName());
        assertFalse(SPUtil.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_pass, "wrong");
        click(login, R.id.login_btn);
        waitForToast("手机号或密码错误");
        // SPUtil reports user id 0 here, the same as when nobody has logged in.
        assertEquals(0, SPUtil.getLoginUser().getUserId());
    }
}
