/*
 * Registers a new account and then records whether the user is a personal or an agency user. The
 * register button checks the form and posts a RegisterModel. On success it stores the returned
 * User and reveals the choose_type panel. Either type button then sends that user's id with
 * userType 2 or 3, fetches the updated user by id, stores it again, and finishes with RESULT_OK.
 * Both type buttons read the stored login user, so they rely on registration having stored one
 * first.
 */
package com.selvirel.tenyear.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.RegisterModel;
import com.selvirel.tenyear.entity.User;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearTitle;

public class RegiestActivity extends BaseActivity {

    /**
     * Request code used by launch, so the caller's onActivityResult can tell this screen's result
     * apart from others.
     */
    public static final int REQUEST_REGIEST = 1100;

    /**
     * Starts whichever class is passed in, not necessarily this one, using startActivityForResult
     * with REQUEST_REGIEST. The caller receives RESULT_OK only after a user type has been chosen.
     */
    public static void launch(BaseActivity from, Class<?> mclass) {
        Intent intent = new Intent(from, mclass);
        from.startActivityForResult(intent, REQUEST_REGIEST);
    }

    EditText loginPhone, loginPass, code;
    CheckBox userCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        TenYearTitle mTitle = findViewById(R.id.title_layout);
        mTitle.setTitleText("注册");
        mTitle.setLeftImageAndClick(R.drawable.title_back, v -> finish());
        mTitle.settitleLayoutBackground(R.color.c00000000);
        mTitle.setTitleTextColor(Color.WHITE);
        findViewById(R.id.user_xieyi).setOnClickListener(v -> {
            XieYiActivity.launch(this, XieYiActivity.class);
        });

        // This listener reads loginPhone only when it is clicked. That is why it still works even
        // though the fields are looked up a few lines further down.
        findViewById(R.id.get_code).setOnClickListener(v -> {
            // Sends the trimmed phone text exactly as typed. None of the checks made by the
            // register button are applied here, and the response goes to a default callback with
            // no override.
            BaseOkHttpClient.getInstance().get(RegiestActivity.this
                    , UrlConstant.SEND_MOBILE_CODE
                    , new BaseHttpParams("mobile", loginPhone.getText().toString().trim()),
                    new BaseHttpCallBack<>());
        });

        loginPhone = findViewById(R.id.login_phone);
        loginPass = findViewById(R.id.login_pass);
        code = findViewById(R.id.code);
        userCheck = findViewById(R.id.user_check);

        findViewById(R.id.regiest_btn).setOnClickListener(v -> {
            // The checks run in order and stop at the first one that fails, showing its toast. For
            // example, a phone of "12345" passes the empty check but is trimmed to 5 characters,
            // which is less than 6, so registration stops there.
            if (TextUtils.isEmpty(loginPhone.getText().toString().trim())) {
                ToastUtils.showToast(RegiestActivity.this, "请填写手机号");
                return;
            }
            if (loginPhone.getText().toString().trim().length() < 6) {
                ToastUtils.showToast(RegiestActivity.this, "电话号码最少6位");
                return;
            }
            if (TextUtils.isEmpty(loginPass.getText().toString().trim())) {
                ToastUtils.showToast(RegiestActivity.this, "请填写密码");
                return;
            }

            if (TextUtils.isEmpty(code.getText().toString().trim())) {
                ToastUtils.showToast(RegiestActivity.this, "请填写验证码");
                return;
            }

            if (!userCheck.isChecked()) {
                ToastUtils.showToast(RegiestActivity.this, "请同意用户协议");
                return;
            }
            // The trimmed values are passed to RegisterModel in the order phone, code, password,
            // which is the order its constructor takes them.
            RegisterModel registerModel = new RegisterModel(loginPhone.getText().toString().trim()
                    , code.getText().toString().trim()
                    , loginPass.getText().toString().trim());
            BaseOkHttpClient.getInstance().postJson(RegiestActivity.this
                    , UrlConstant.REGISTER
                    , registerModel
                    , new BaseHttpCallBack<User>(User.class) {

                        @Override
                        public void onGetRightResult(User object, String message) {
                            // The user is stored here because both type buttons later read its id
                            // from SPUtil. Showing choose_type is the next step in the flow; the
                            // activity is not finished yet.
                            SPUtil.setLoginUser(RegiestActivity.this, object);
                            findViewById(R.id.choose_type).setVisibility(View.VISIBLE);
                        }
                    });
        });

        findViewById(R.id.personal_user).setOnClickListener(v -> {

            // userType "2" is sent for a personal user, and the agency handler below sends "3".
            // Apart from that value, the two handlers are identical.
            BaseOkHttpClient.getInstance().get(RegiestActivity.this
                    , UrlConstant.UPDATEUSERTYPE
                    , new BaseHttpParams("userId", "" + SPUtil.getLoginUser().getUserId()).add("userType", "2")
                    , new BaseHttpCallBack() {
                        @Override
                        public void onGetRightMsgResult(String result) {
                            super.onGetRightMsgResult(result);
                            // Re-fetches the user only after the type update reports success, so
                            // the stored user picks up the new type.
                            BaseOkHttpClient.getInstance().get(RegiestActivity.this
                                    , UrlConstant.GETUSERBYID
                                    , new BaseHttpParams("userId", "" + SPUtil.getLoginUser().getUserId())
                                    , new BaseHttpCallBack<User>(User.class) {

                                        @Override
                                        public void onGetRightResult(User object, String message) {
                                            // If the server returns a null user, nothing is
                                            // stored, no result is set and the screen stays open.
                                            if (object != null) {
                                                SPUtil.setLoginUser(RegiestActivity.this, object);
                                                // RESULT_OK is set before finish so that the
                                                // launching activity receives it in
                                                // onActivityResult.
                                                RegiestActivity.this.setResult(RESULT_OK);
                                                RegiestActivity.this.finish();
                                            }
                                        }
                                    });
                        }
                    }
            );
        });

        findViewById(R.id.agency_user).setOnClickListener(v -> {

            BaseOkHttpClient.getInstance().get(RegiestActivity.this
                    , UrlConstant.UPDATEUSERTYPE
                    , new BaseHttpParams("userId", "" + SPUtil.getLoginUser().getUserId()).add("userType", "3")
                    , new BaseHttpCallBack() {
                        @Override
                        public void onGetRightMsgResult(String result) {
                            super.onGetRightMsgResult(result);
                            BaseOkHttpClient.getInstance().get(RegiestActivity.this
                                    , UrlConstant.GETUSERBYID
                                    , new BaseHttpParams("userId", "" + SPUtil.getLoginUser().getUserId())
                                    , new BaseHttpCallBack<User>(User.class) {

                                        @Override
                                        public void onGetRightResult(User object, String message) {
                                            if (object != null) {
                                                SPUtil.setLoginUser(RegiestActivity.this, object);
                                                RegiestActivity.this.setResult(RESULT_OK);
                                                RegiestActivity.this.finish();
                                            }
                                        }
                                    });
                        }
                    }
            );

        });

        // Finishes without calling setResult, so the launching activity receives RESULT_CANCELED.
        findViewById(R.id.login).setOnClickListener(v -> {
            finish();
        });
    }
}
