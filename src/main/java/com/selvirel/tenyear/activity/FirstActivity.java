/*
 * Routing entry screen with no layout: started with the quit extra it finishes at once, otherwise
 * it opens the load screen when SPUtil.hasSplash() is true and the splash screen when it is false.
 */
package com.selvirel.tenyear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.util.SPUtil;

public class FirstActivity extends BaseActivity {

    public static final String quitString = "quit_app";

    /**
     * The quit extra and the clear flags restart this activity, and onCreate then finishes it at
     * once.
     */
    public static void launchForQuit(BaseActivity baseActivity) {
        Intent quitIntent = new Intent(baseActivity, FirstActivity.class);
        quitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        quitIntent.putExtra(quitString, quitString);
        baseActivity.startActivity(quitIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the extra's presence is checked, not its value.
        if (getIntent().hasExtra(quitString)) {
            finish();
        } else {
            if (SPUtil.hasSplash()) {
                LoadActivity.launch(this, LoadActivity.class);
            } else {
                SplashActivity.launch(this, SplashActivity.class);
            }
        }
    }
}
