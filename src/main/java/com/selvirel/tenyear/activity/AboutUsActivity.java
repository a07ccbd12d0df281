/*
 * Shows an "about us" text. The title bar's left icon closes the activity. On creation the screen
 * sends one GET to the about-us URL with no parameters and puts the returned message string into
 * the about_us TextView.
 */
package com.selvirel.tenyear.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.view.TenYearTitle;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TenYearTitle titleLayout = findViewById(R.id.title_layout);
        titleLayout.setLeftImageAndClick(R.drawable.title_back_black, view -> finish());
        titleLayout.setTitleText("关于我们");
        BaseOkHttpClient.getInstance().get(this, UrlConstant.GETABOUTUS, null, new BaseHttpCallBack(){
            @Override
            public void onGetRightMsgResult(String message) {
               // The view is looked up inside the callback, which is created after setContentView,
               // so the layout is already inflated by then.
               TextView aboutUsText = findViewById(R.id.about_us);
               aboutUsText.setText(message);
            }
        });
    }
}
