/*
 * Shows the logged-in user's company photos on three swipeable pages, each an OrganMediaFragment
 * built with the company id and its own type code (4, 5 or 6). Three text tabs jump the pager to
 * page 0, 1 or 2. The page change listener highlights the selected page's tab and clears the other
 * two, so tab taps and swipes both keep the highlight in step. The tabs are fields so the
 * anonymous listener can reach them, while the pager is a local captured by the tab click lambdas.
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
import com.selvirel.tenyear.fragment.OrganMediaFragment;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.view.TenYearTitle;

import java.util.ArrayList;

/**
 * Desc:机构相册 页面
 */

public class CommpanyPhotoActivity extends BaseActivity {

    TextView schoolT;

    TextView teacherT;

    TextView actionT;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_photo);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setLeftImageAndClick(R.drawable.title_back_black, v -> {
            finish();
        });
        title.setTitleText("机构相册");
        ViewPager organPager = findViewById(R.id.oragn_photo_pager);
        // Tab order school, teacher, action maps to page indices 0, 1 and 2 in the click handlers,
        // in the switch and in the fragment list.
        schoolT = findViewById(R.id.school);
        teacherT = findViewById(R.id.teacher);
        actionT = findViewById(R.id.action);
        schoolT.setOnClickListener(v -> {
            organPager.setCurrentItem(0);
        });
        teacherT.setOnClickListener(v -> {
            organPager.setCurrentItem(1);
        });
        actionT.setOnClickListener(v -> {
            organPager.setCurrentItem(2);
        });
        // A limit of 3 covers more than the two other pages, so once created, all three fragments
        // stay alive while switching tabs.
        organPager.setOffscreenPageLimit(3);
        organPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only selection changes the tabs; for example, landing on page 1 sets the teacher
                // tab background, and resource 0 removes the other two backgrounds. Any other
                // position changes nothing.
                switch (position) {
                    case 0:
                        schoolT.setBackgroundResource(R.drawable.tab_bg_on);
                        teacherT.setBackgroundResource(0);
                        actionT.setBackgroundResource(0);
                        break;
                    case 1:
                        schoolT.setBackgroundResource(0);
                        teacherT.setBackgroundResource(R.drawable.tab_bg_on);
                        actionT.setBackgroundResource(0);
                        break;
                    case 2:
                        schoolT.setBackgroundResource(0);
                        teacherT.setBackgroundResource(0);
                        actionT.setBackgroundResource(R.drawable.tab_bg_on);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ArrayList<BaseFragment> organMediaFragments = new ArrayList<>();
        // The company id is turned into a string by concatenation, and fragments are added in tab
        // order because list position becomes page index.
        organMediaFragments.add(OrganMediaFragment.newInstance(4, "" + SPUtil.getLoginUser().getCompanyId()));
        organMediaFragments.add(OrganMediaFragment.newInstance(5, "" + SPUtil.getLoginUser().getCompanyId()));
        organMediaFragments.add(OrganMediaFragment.newInstance(6, "" + SPUtil.getLoginUser().getCompanyId()));
        // The adapter is set last, after the listener and fragment list are ready.
        organPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), organMediaFragments));
    }
}
