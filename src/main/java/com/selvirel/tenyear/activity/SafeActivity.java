/*
 * Builds the security-settings screen: a title bar whose back icon closes it, and rows that each
 * open another activity or, for one row, show a toast. The logout button clears the stored login
 * user and then opens the login screen.
 */
package com.selvirel.tenyear.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearTitle;

public class SafeActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setTitleText("安全设置");
        title.setTitleTextColor(getResources().getColor(R.color.c333333));
        title.setLeftImageAndClick(R.drawable.title_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
         // No mobile or code values are passed here, and SetNewPassActivity chooses its update
         // request by whether a mobile extra is present.
         findViewById(R.id.layout_1).setOnClickListener(v -> {
                    SetNewPassActivity.launch(this, SetNewPassActivity.class);
                }
        );
        // Shows the completion toast after a fixed delay
        findViewById(R.id.layout_3).setOnClickListener(v ->
                v.postDelayed(()-> {ToastUtils.showToast(SafeActivity.this, "清理完成!"); }, 3000));
        findViewById(R.id.layout_4).setOnClickListener(v -> ClauseActivity.launch(this, ClauseActivity.class));
        findViewById(R.id.layout_5).setOnClickListener(v -> AboutUsActivity.launch(this, AboutUsActivity.class));
        findViewById(R.id.layout_6).setOnClickListener(v -> ContactUsActivity.launch(this, ContactUsActivity.class));

        findViewById(R.id.login_out).setOnClickListener(v->{
            // The stored user is cleared before the login screen is opened; this activity itself
            // is not finished here.
            SPUtil.clearLoginUser();
            LoginActivity.launch(this, LoginActivity.class);
        });
    }
}
