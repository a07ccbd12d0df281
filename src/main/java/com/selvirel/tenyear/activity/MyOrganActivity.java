/*
 * Shows a two-tab screen whose pager holds two MyOrganFragment pages, built with the arguments 0
 * and 1. The title bar's left image closes the activity. Tapping a tab moves the pager to that
 * tab's page. The page-change listener moves the highlighted background to the tab of the page now
 * shown, whether the change came from a swipe or a tap.
 */
package com.selvirel.tenyear.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.BaseFragmentAdapter;
import com.selvirel.tenyear.fragment.BaseFragment;
import com.selvirel.tenyear.fragment.MyOrganFragment;
import com.selvirel.tenyear.view.TenYearTitle;

import java.util.ArrayList;

public class MyOrganActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_organ);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setLeftImageAndClick(R.drawable.title_back_black, v -> finish());
        title.setTitleText("我的机构");
        title.setTitleTextColor(getResources().getColor(R.color.c333333));
        ViewPager myOrganPager = findViewById(R.id.my_organ_pager);
        TextView tab1 = findViewById(R.id.tab1);
        TextView tab2 = findViewById(R.id.tab2);
        // Tab indexes are pager positions, so they must follow the order in which the fragments
        // are added to the list below.
        tab1.setOnClickListener(view -> myOrganPager.setCurrentItem(0));
        tab2.setOnClickListener(view -> myOrganPager.setCurrentItem(1));

        // List order fixes the pager positions: index 0 belongs to tab1 and index 1 to tab2.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(MyOrganFragment.newInstance(0));
        fragments.add(MyOrganFragment.newInstance(1));
        myOrganPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
        myOrganPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With exactly two pages, any position other than 0 is tab2. A background resource
                // of 0 clears the other tab's highlight, so only one tab is marked at a time.
                if (position == 0) {
                    tab1.setBackgroundResource(R.drawable.tab_bg_on);
                    tab2.setBackgroundResource(0);
                } else {
                    tab2.setBackgroundResource(R.drawable.tab_bg_on);
                    tab1.setBackgroundResource(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
