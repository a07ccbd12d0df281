/*
 * Shows the registration agreement. It requests the text from the GETUSERCONTRACT URL and puts the
 * returned message into a scrollable text view, and the title's back icon closes the screen.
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

/**
 * 注册协议
 */

public class XieYiActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);

        TenYearTitle title = findViewById(R.id.title_layout);

        title.setLeftImageAndClick(R.drawable.title_back_black, v -> finish());

        TextView xieyi = findViewById(R.id.user_xieyi);
        // Lets the TextView scroll its own content, so long agreement text is reachable without a
        // ScrollView.
        xieyi.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Only the message callback is overridden, so the view stays empty until a message
        // arrives.
        BaseOkHttpClient.getInstance().get(this, UrlConstant.GETUSERCONTRACT, null, new BaseHttpCallBack() {
            @Override
            public void onGetRightMsgResult(String msg) {
                xieyi.setText(msg);
            }
        });
    }
}
