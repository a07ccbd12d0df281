/*
 * Shows the service clause text fetched from the server in a scrollable TextView, with a back
 * button that closes the screen.
 */
package com.selvirel.tenyear.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.view.TenYearTitle;

public class ClauseActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        TenYearTitle mTitleView = findViewById(R.id.title_layout);
        mTitleView.setLeftImageAndClick(R.drawable.title_back_black, v -> {
            finish();
        });
        TextView xieyi = findViewById(R.id.user_xieyi);
        // Lets the TextView itself scroll long clause text without a ScrollView around it.
        xieyi.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A GET with null parameters, where only the success callback is overridden and the result
        // string is shown as is.
        BaseOkHttpClient.getInstance().get(this, UrlConstant.GETSERVICECLAUSE, null,
                new BaseHttpCallBack() {
                    @Override
                    public void onGetRightMsgResult(String result) {
                        xieyi.setText(result);
                    }
                });
    }
}
