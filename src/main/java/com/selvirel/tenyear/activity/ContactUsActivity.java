/*
 * Shows a title bar with a back button and fills the about_us text view, in the about-us layout,
 * with the message string returned by the contact-us request.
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

public class ContactUsActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setLeftImageAndClick(R.drawable.title_back_black, view -> finish());
        title.setTitleText("联系我们");
        // No parameters are sent and the untyped callback is used, so only the message text of a
        // successful reply reaches the screen; the view is looked up when that reply arrives.
        BaseOkHttpClient.getInstance().get(ContactUsActivity.this,UrlConstant.GETCONTACTUS, null, new BaseHttpCallBack() {
            @Override
            public void onGetRightMsgResult(String msg) {
                TextView aboutUsText = ContactUsActivity.this.findViewById(R.id.about_us);
                aboutUsText.setText(msg);
            }
        });
    }
}
