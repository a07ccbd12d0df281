/*
 * Collects a phone number and a verification code for password recovery. One button asks the
 * server to send a code to the entered number; the other checks both fields and hands the trimmed
 * values to SetNewPassActivity.
 */
package com.selvirel.tenyear.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearTitle;

public class ForgetPassActivity extends BaseActivity {

    /**
     * Kept as fields so both click handlers read the current text when clicked.
     */
    EditText loginPhone;
    EditText loginCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.settitleLayoutBackground(R.color.c00000000);
        title.setLeftImageAndClick(R.drawable.title_back, view -> finish());
        title.setTitleTextColor(Color.WHITE);
        title.setTitleText("找回密码");
        loginPhone = findViewById(R.id.login_phone);
        loginCode = findViewById(R.id.login_code);
        // Sends the trimmed phone text without the checks the other button applies, and passes a
        // default callback with no handling of its own.
        findViewById(R.id.forget_pass).setOnClickListener(view -> BaseOkHttpClient.getInstance().get(ForgetPassActivity.this, UrlConstant.SEND_MOBILE_CODE,
                new BaseHttpParams("mobile", loginPhone.getText().toString().trim()), new BaseHttpCallBack<>()));
        // The phone must be non-empty and at least 6 characters after trimming, and the code only
        // non-empty. Each field is read and trimmed again when passed on.
        findViewById(R.id.login_btn).setOnClickListener(view -> {
            if (TextUtils.isEmpty(loginPhone.getText().toString().trim())) {
                ToastUtils.showToast(this, "请输入手机号");
                return;
            } else if (loginPhone.getText().toString().trim().length() < 6) {
                ToastUtils.showToast(this, "电话号码最少6位");
                return;
            }
            if (TextUtils.isEmpty(loginCode.getText().toString().trim())) {
                ToastUtils.showToast(this, "请输入验证码");
                return;
            }
            SetNewPassActivity.launch(this, loginPhone.getText().toString().trim(), loginCode.getText().toString().trim());
        });
    }
}
