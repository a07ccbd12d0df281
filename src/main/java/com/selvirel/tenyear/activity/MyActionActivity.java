/*
 * Shows the user's activities as two pages, built from MyActionFragment with arguments 0 and 1,
 * and places a pair of text tabs above them. Tapping a tab moves the pager to that page. Every
 * page change, whether from a tap or a swipe, runs the listener, which highlights the matching tab
 * and clears the other.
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
import com.selvirel.tenyear.fragment.MyActionFragment;
import com.selvirel.tenyear.view.TenYearTitle;

import java.util.ArrayList;

public class MyActionActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_action);
        TenYearTitle title = findViewById(R.id.title_layout);
        // The back icon in the title bar finishes this screen.
        title.setLeftImageAndClick(R.drawable.title_back_black, (v)->finish());
        title.setTitleText("我的活动");
        title.setTitleTextColor(getResources().getColor(R.color.c333333));


        ViewPager myActionPager = findViewById(R.id.my_action_pager);
        ArrayList<BaseFragment> fragments = new ArrayList<>();

        // The argument to newInstance matches the page position, so tab1 maps to fragment 0 and
        // tab2 to fragment 1.
        fragments.add(MyActionFragment.newInstance(0));
        fragments.add(MyActionFragment.newInstance(1));
        TextView tab1, tab2;

        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);

        tab1.setOnClickListener((v) -> {
            myActionPager.setCurrentItem(0);
        });

        tab2.setOnClickListener((v) -> {
            myActionPager.setCurrentItem(1);
        });

        myActionPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));

        myActionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the second tab. A resource id of 0
                // removes the unselected tab's background.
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
