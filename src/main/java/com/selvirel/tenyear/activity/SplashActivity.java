/*
 * Shows a swipeable series of full-screen images from drawable resources. It marks the splash as
 * shown in SPUtil as soon as the screen is created. Only the last image reacts to a tap, which
 * calls LoginActivity.launch with MainActivity.class.
 */
package com.selvirel.tenyear.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.BasePagerAdapter;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {
    /**
     * Holds the drawable ids; the adapter reads its size to find the last page.
     */
    ArrayList<Integer> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        SPUtil.setSplash(true);
        BasePagerAdapter<Integer> splashAdapter = new BasePagerAdapter<Integer>() {
            @Override
            public View getCustomView(Integer data, int position) {
                View splash = getLayoutInflater().inflate(R.layout.item_splash, null);
                ((CustomDraweeView) splash.findViewById(R.id.splash_image)).setPlaceholderDrawable(null);
                ((CustomDraweeView) splash.findViewById(R.id.splash_image)).loadPicByResId(data);
                // With two images added, size is 2, so only position 1 gets the listener.
                if (position == arrayList.size() - 1) {
                    splash.setOnClickListener(v -> {
                        LoginActivity.launch(SplashActivity.this, MainActivity.class);
                    });
                }
                return splash;
            }
        };
        // The list is filled after the adapter is built but before setDatas and setAdapter, so
        // both ids are shown.
        arrayList.add(R.drawable.splash1);
        arrayList.add(R.drawable.splash2);
        splashAdapter.setDatas(arrayList);
        ((ViewPager) findViewById(R.id.splash_pager)).setAdapter(splashAdapter);
    }
}
