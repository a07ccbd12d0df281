/*
 * Robolectric tests that drive the account screens end to end: they type into fields, click
 * buttons and follow the next activity each screen starts. The checks cover toasts, the saved
 * login user and token through SPUtil, and the stored password. The validation toasts are checked
 * in the order the screens test their inputs.
 */
package com.selvirel.tenyear;

import android.view.View;
import android.widget.CheckBox;

import com.selvirel.tenyear.activity.ClauseActivity;
import com.selvirel.tenyear.activity.ContactUsActivity;
import com.selvirel.tenyear.activity.AboutUsActivity;
import com.selvirel.tenyear.activity.ForgetPassActivity;
import com.selvirel.tenyear.activity.LoginActivity;
import com.selvirel.tenyear.activity.MainActivity;
import com.selvirel.tenyear.activity.RegiestActivity;
import com.selvirel.tenyear.activity.SafeActivity;
import com.selvirel.tenyear.activity.SetNewPassActivity;
import com.selvirel.tenyear.activity.XieYiActivity;
import com.selvirel.tenyear.entity.User;
import com.selvirel.tenyear.util.SPUtil;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, a forgotten password, and the settings page. */
public class AccountTest extends AppTestCase {

    /**
     * Reads the saved Password of the user with this id, so tests check what was actually stored,
     * not just what the screen shows.
     */
    private String password(int userId) {
        return record("Users", "UserId", userId).getString("Password");
    }

    @Test
    public void registersAfterTheAgreementAndChoosesPersonalUser() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.regiest);
        RegiestActivity register = next(login);

        click(register, R.id.user_xieyi);
        XieYiActivity agreement = next(register);
        waitFor("the agreement", () -> text(agreement, R.id.user_xieyi).startsWith("用户协议"));

        type(register, R.id.login_phone, "13900000009");
        click(register, R.id.get_code);
        // The code is awaited by toast before it is typed; the code itself comes from
        // backend.codeFor for the same phone number.
        waitForToast("验证码已发送");
        type(register, R.id.login_pass, "secret");
        // These two early submits fix the order of the checks: a missing code is reported before
        // an unticked agreement.
        click(register, R.id.regiest_btn);
        assertEquals("请填写验证码", lastToast());
        type(register, R.id.code, backend.codeFor("13900000009"));
        click(register, R.id.regiest_btn);
        assertEquals("请同意用户协议", lastToast());

        ((CheckBox) register.findViewById(R.id.user_check)).setChecked(true);
        // With the box ticked, registration succeeds and shows the user type choice, and the saved
        // user has id 5 and type 1, not yet chosen.
        click(register, R.id.regiest_btn);
        waitFor("the user type choice", () -> register.findViewById(R.id.choose_type).getVisibility() == View.VISIBLE);
        assertEquals(5, SPUtil.getLoginUser().getUserId());
        assertEquals(1, SPUtil.getLoginUser().getUserType());

        // Choosing personal sets the type to 2 and finishes the register screen.
        click(register, R.id.personal_user);
        waitFor("register to finish", register::isFinishing);
        assertEquals(2, SPUtil.getLoginUser().getUserType());
        User user = SPUtil.getLoginUser();
        // The four fields concatenated must be empty, so each must be an empty string; a null
        // would add the text null.
        assertEquals("no address and no age yet", "", user.getProvince() + user.getCity() + user.getCounty() + user.getAge());
        // Handing register's result back to login must close login as well.
        returnResult(login, register);
        assertTrue("login closes after a registration", login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsSetAgainWithTheCode() {
        ForgetPassActivity forget = launch(ForgetPassActivity.class);
        type(forget, R.id.login_phone, "13800000001");
        click(forget, R.id.forget_pass);
        waitForToast("验证码已发送");
        // Submitting without a code here gives 请输入验证码, which differs from the register screen's
        // 请填写验证码.
        click(forget, R.id.login_btn);
        assertEquals("请输入验证码", lastToast());
        type(forget, R.id.login_code, backend.codeFor("13800000001"));
        click(forget, R.id.login_btn);

        SetNewPassActivity newPass = next(forget);
        type(newPass, R.id.pass, "654321");
        // The confirmation differs from the password in its last digit, so the mismatch toast must
        // appear and nothing is saved.
        type(newPass, R.id.passre, "654320");
        click(newPass, R.id.login_btn);
        assertEquals("两次输入的密码必须相同", lastToast());
        type(newPass, R.id.passre, "654321");
        click(newPass, R.id.login_btn);
        waitForToast("密码修改成功");
        // After success, the next activity is MainActivity and user 1's stored password is the new
        // one.
        assertEquals(MainActivity.class.getName(), shadowOf(newPass).getNextStartedActivity().getComponent().getClassName());
        assertEquals("654321", password(1));
    }

    @Test
    public void settingsChangePasswordClearCacheShowTextsAndLogOut() {
        // Logged in as user 1, the same SetNewPassActivity simply finishes on success instead of
        // opening another screen.
        logIn(1);
        SafeActivity safe = launch(SafeActivity.class);
        click(safe, R.id.layout_1);
        SetNewPassActivity newPass = next(safe);
        type(newPass, R.id.pass, "abcdef");
        type(newPass, R.id.passre, "abcdef");
        click(newPass, R.id.login_btn);
        waitFor("the password to change", newPass::isFinishing);
        assertEquals("abcdef", password(1));

        click(safe, R.id.layout_3);
        // Advancing the main looper 3 seconds lets work posted within that time run before the
        // cache toast is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("清理完成!", lastToast());

        // layout_4 to layout_6 open the clause, about and contact pages; the last two share the
        // about_us view id.
        click(safe, R.id.layout_4);
        ClauseActivity clause = next(safe);
        waitFor("the clause", () -> text(clause, R.id.user_xieyi).startsWith("服务条款"));
        click(safe, R.id.layout_5);
        AboutUsActivity about = next(safe);
        waitFor("about us", () -> text(about, R.id.about_us).startsWith("关于我们"));
        click(safe, R.id.layout_6);
        ContactUsActivity contact = next(safe);
        waitFor("contact us", () -> text(contact, R.id.about_us).startsWith("联系我们"));

        // Logging out resets the saved user to id 0 and the token to an empty string, then starts
        // LoginActivity.
        click(safe, R.id.login_out);
        assertEquals(0, SPUtil.getLoginUser().getUserId());
        assertEquals("", SPUtil.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
    }
}
