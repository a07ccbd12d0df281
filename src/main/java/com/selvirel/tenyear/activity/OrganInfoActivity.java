/*
 * Shows an organization's details for the id passed as "organ_id". It loads the organization for
 * that id and the logged-in user, fills the header, and shows or hides the favourite view
 * depending on whether this user has already favourited it. Tapping that view sends an
 * add-favourite request and hides it once the request succeeds. Below the header, three tabs drive
 * a three-page pager of media fragments built for the same id. The fields organId and shoucang are
 * shared between onCreate and these callbacks.
 */
package com.selvirel.tenyear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.BaseFragmentAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Organ;
import com.selvirel.tenyear.fragment.BaseFragment;
import com.selvirel.tenyear.fragment.OrganMediaFragment;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;

import java.util.ArrayList;

/**
 * Description：机构信息
 */

public class OrganInfoActivity extends BaseActivity {

    /**
     * The id travels as a string extra, which onCreate reads back with getStringExtra.
     */
    public static void launch(String id,BaseActivity activity){
            Intent intent = new Intent(activity,OrganInfoActivity.class);
            intent.putExtra("organ_id",id);
            activity.startActivity(intent);
    }
    /**
     * Read once in onCreate and reused by the detail request, the favourite request and all three
     * fragments.
     */
    String organId;
    /**
     * Hidden after a successful favourite request, or when the server reports the organization as
     * already favourited.
     */
    View shoucang;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_info);
        organId = getIntent().getStringExtra("organ_id");
        TenYearTitle tenYearTitle=findViewById(R.id.title_layout);
        tenYearTitle.setLeftImageAndClick(R.drawable.title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tenYearTitle.settitleLayoutBackground(R.drawable.login_background);
        shoucang = findViewById(R.id.shoucang);
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the logged-in user's id together with organId. On success the view is
                // hidden, so the request can't be repeated from this screen.
                BaseOkHttpClient.getInstance().get(OrganInfoActivity.this,UrlConstant.COMPANY_ADDFAVOURITE,
                        new BaseHttpParams("userId",SPUtil.getLoginUser().getUserId()+"")
                                .add("companyId",organId),
                        new BaseHttpCallBack() {

                            @Override
                            public void onGetRightMsgResult(String result) {
                                ToastUtils.showToast(OrganInfoActivity.this,"收藏成功!");
                                shoucang.setVisibility(View.GONE);
                            }
                        });
            }
        });
        // The user id is included so the response's favourite flag refers to the current user.
        BaseOkHttpClient.getInstance().get(this,UrlConstant.COMPANY_GETBYID,
                new BaseHttpParams("companyId",organId).add("userId",SPUtil.getLoginUser().getUserId()+""),
                new BaseHttpCallBack<Organ>(Organ.class) {
            @Override
            public void onGetRightResult(Organ object, String message) {
                // Visibility is set in both branches, so the view always follows the server's
                // answer, whatever the layout's initial state.
                if(object.isIsFavourite()){
                    shoucang.setVisibility(View.GONE);
                }else{
                    shoucang.setVisibility(View.VISIBLE);
                }
                TextView desc = findViewById(R.id.organ_desc);
                desc.setText(object.getDesc());
                CustomDraweeView icon = findViewById(R.id.organ_icon);
                icon.loadRoundPicByUrl(object.getPhoto());
                TextView name = findViewById(R.id.organ_name);
                name.setText(object.getName());

                TextView addr = findViewById(R.id.organ_addr);
                addr.setText(object.getAddressShort());
            }
        });
        /*机构图集*/
        final ViewPager pager = findViewById(R.id.organ_info_pager);
        // The tabs are final so the click listeners and the page listener can reach them.
        final TextView tab1 = findViewById(R.id.tab1);
        final TextView tab2 = findViewById(R.id.tab2);
        final TextView tab3 = findViewById(R.id.tab3);
        // Tab n selects page n-1, matching the order in which the fragments are added below.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(2);
            }
        });

        // With exactly three pages, a limit of 3 keeps every fragment alive, so switching tabs
        // doesn't rebuild them.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the selected tab and clears the other two by setting resource 0.
                switch (position){
                    case 0:
                        tab1.setBackgroundResource(R.drawable.tab_bg_on);
                        tab2.setBackgroundResource(0);
                        tab3.setBackgroundResource(0);
                        break;
                    case 1:
                        tab2.setBackgroundResource(R.drawable.tab_bg_on);
                        tab1.setBackgroundResource(0);
                        tab3.setBackgroundResource(0);
                        break;
                    case 2:
                        tab3.setBackgroundResource(R.drawable.tab_bg_on);
                        tab2.setBackgroundResource(0);
                        tab1.setBackgroundResource(0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fragments for media types 1, 2 and 3 map in that order to pages 0, 1 and 2, and so to
        // tab1 through tab3.
        ArrayList<BaseFragment> organMediaFragments =new ArrayList<>();
        organMediaFragments.add(OrganMediaFragment.newInstance(1,organId));
        organMediaFragments.add(OrganMediaFragment.newInstance(2,organId));
        organMediaFragments.add(OrganMediaFragment.newInstance(3,organId));
        // The adapter is attached after the page listener is registered.
        pager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(),organMediaFragments));
    }


}
