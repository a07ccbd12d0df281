/*
 * Login screen that checks the phone and password fields, then sends them as "mobile" and "pwd" in
 * a GET to ACCOUNT_LOGIN. On a successful result it saves the returned User through SPUtil and
 * closes. It also links to password reset and registration, and an OK result from registration
 * closes it too. Both the back key and the title's back arrow go through onBackPressed, which
 * first calls FirstActivity.launchForQuit.
 */
package com.selvirel.tenyear.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.User;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearTitle;

public class LoginActivity extends BaseActivity {
    EditText loginPhone, loginPass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.settitleLayoutBackground(R.color.c00000000);
        title.setLeftImageAndClick(R.drawable.title_back, v -> onBackPressed());
        title.setTitleTextColor(Color.WHITE);
        title.setTitleText("登录");
        loginPhone = findViewById(R.id.login_phone);
        loginPass = findViewById(R.id.login_pass);
        // The checks run in order: empty phone, trimmed phone shorter than 6 characters, then
        // empty password; the first failure shows a toast and no request is sent. For example, "
        // 12345 " trims to 5 characters and fails the length check. The values sent are the
        // trimmed ones.
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            if (TextUtils.isEmpty(loginPhone.getText().toString().trim())) {
                ToastUtils.showToast(this, "请填写手机号");
            } else if (loginPhone.getText().toString().trim().length() < 6) {
                ToastUtils.showToast(this, "电话号码最少6位");
            } else if (TextUtils.isEmpty(loginPass.getText().toString().trim())) {
                ToastUtils.showToast(this, "请填写密码");
            } else {
                BaseOkHttpClient.getInstance()
                        .get(this, UrlConstant.ACCOUNT_LOGIN,
                                new BaseHttpParams("mobile", loginPhone.getText().toString().trim())
                                        .add("pwd", loginPass.getText().toString().trim()),
                                new BaseHttpCallBack<User>(User.class) {
                            // Only the success path is overridden here; any other outcome is left
                            // to BaseHttpCallBack.
                            @Override
                            public void onGetRightResult(User object, String message) {
                                SPUtil.setLoginUser(LoginActivity.this, object);
                                LoginActivity.this.finish();
                            }
                        });
            }
        });
        findViewById(R.id.forget_pass).setOnClickListener(v -> {
            ForgetPassActivity.launch(LoginActivity.this, ForgetPassActivity.class);
        });
        findViewById(R.id.regiest).setOnClickListener(v -> {
            RegiestActivity.launch(LoginActivity.this, RegiestActivity.class);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying REQUEST_REGIEST closes this screen; every other request code
        // or result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RegiestActivity.REQUEST_REGIEST:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // launchForQuit runs first, and the default back handling then finishes this screen.
        FirstActivity.launchForQuit(this);
        super.onBackPressed();
    }
}
