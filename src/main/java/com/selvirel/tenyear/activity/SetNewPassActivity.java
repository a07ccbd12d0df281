/*
 * Takes a new password typed twice and sends it to the server over one of two requests. The static
 * launch stores a mobile number and a code as extras. When the mobile extra is present, the
 * password is reset with those values and the main screen opens. Otherwise the logged-in user's id
 * is sent and the screen closes on success.
 */
package com.selvirel.tenyear.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearTitle;

public class SetNewPassActivity extends BaseActivity {
    /**
     * Entry point for the mobile path: both strings become extras that the button handler reads
     * back. A null mobile still counts as present, because hasExtra checks only the key.
     */
    public static void launch(Context from, String mobile, String code) {
        Intent intent = new Intent(from, SetNewPassActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("code", code);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pass);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.settitleLayoutBackground(R.color.c00000000);
        title.setLeftImageAndClick(R.drawable.title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setTitleTextColor(Color.WHITE);
        title.setTitleText("设置新密码");

        EditText newPass = findViewById(R.id.pass);
        EditText passre = findViewById(R.id.passre);

        // The checks run in order and stop at the first failure: empty first field, then empty
        // second field, then mismatch. Values are trimmed first, so "  " counts as empty and "abc
        // " matches "abc"; the trimmed text is also what gets sent.
        findViewById(R.id.login_btn).setOnClickListener(
                view -> {
                    if (TextUtils.isEmpty(newPass.getText().toString().trim())) {
                        ToastUtils.showToast(this, "请输入密码");
                        return;
                    }
                    if (TextUtils.isEmpty(passre.getText().toString().trim())) {
                        ToastUtils.showToast(this, "请再次输入密码");
                        return;
                    }
                    if (!newPass.getText().toString().trim().contentEquals(passre.getText().toString().trim())) {
                        ToastUtils.showToast(this, "两次输入的密码必须相同");
                        return;
                    }
                    // The key's presence, not its value, picks the request: mobile, password and
                    // code go to UPDATEPASSWORD; without it, userId and password go to
                    // UPDATEUSERPWD.
                    if (getIntent().hasExtra("mobile")) {
                        BaseOkHttpClient.getInstance().get(SetNewPassActivity.this, UrlConstant.UPDATEPASSWORD, new BaseHttpParams("mobile", getIntent().getStringExtra("mobile"))
                                        .add("password", newPass.getText().toString().trim())
                                        .add("code", getIntent().getStringExtra("code")),
                                new BaseHttpCallBack() {
                                    @Override
                                    public void onGetRightMsgResult(String result) {
                                        super.onGetRightMsgResult(result);
                                        // After a mobile-based reset succeeds, the main screen is
                                        // opened; this activity is left on the stack.
                                        MainActivity.launch(SetNewPassActivity.this, MainActivity.class);
                                    }
                                });
                    } else {
                        // The id is read from the stored login user at click time, so this path
                        // needs a user saved in SPUtil.
                        BaseOkHttpClient.getInstance().get(SetNewPassActivity.this, UrlConstant.UPDATEUSERPWD, new BaseHttpParams("userId", SPUtil.getLoginUser().getUserId() + "")
                                        .add("password", newPass.getText().toString().trim()),
                                new BaseHttpCallBack() {
                                    @Override
                                    public void onGetRightMsgResult(String result) {
                                        super.onGetRightMsgResult(result);
                                        // On success of a signed-in change, the screen just closes
                                        // and returns to its caller.
                                        SetNewPassActivity.this.finish();
                                    }
                                });
                    }
                }
        );
    }
}
