/*
 * Splash screen that shows a stored image if a "loadpage" file exists under
 * BaseApplication.loadFolderName; otherwise the cleared placeholder leaves the image empty. After
 * 1200 ms it launches MainActivity.
 */
package com.selvirel.tenyear.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.BaseApplication;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;

import java.io.File;

public class LoadActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        CustomDraweeView draweeView = findViewById(R.id.load_image);
        draweeView.setPlaceholderDrawable(null);
        File file = new File(BaseApplication.loadFolderName + "/loadpage");
        if (file.exists()) {
            draweeView.loadPicByUrl("file://" + file.getAbsolutePath());
        }
        // The message code 1000 is ignored by handleMessage; only the 1200 ms delay matters.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                MainActivity.launch(LoadActivity.this, MainActivity.class);
            }
        }.sendEmptyMessageDelayed(1000, 1200);
    }
}
