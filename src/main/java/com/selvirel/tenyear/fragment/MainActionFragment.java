/*
 * Builds the activities tab: a two-page ViewPager of SubActionFragment, two text tabs that switch
 * pages and are highlighted on selection, and a banner image. The banner list is fetched once per
 * view creation. One banner is picked at random, sized to the screen width, and given a click
 * action chosen by its entity type. The callback finds the banner view through rootView, so
 * rootView must be set before the request is issued.
 */
package com.selvirel.tenyear.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.activity.ActionInfoActivity;
import com.selvirel.tenyear.activity.MyStarInfoActivity;
import com.selvirel.tenyear.activity.OrganInfoActivity;
import com.selvirel.tenyear.adapter.BaseFragmentAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.BannerBean;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.UIUtils;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;

import java.util.ArrayList;
import java.util.Random;

public class MainActionFragment extends BaseFragment{
    ViewPager actionPager;

    /**
     * An empty argument Bundle is still attached, so getArguments() is non-null even though
     * nothing is passed.
     */
    public static MainActionFragment newInstance(){
        Bundle args = new Bundle();
        MainActionFragment fragment = new MainActionFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must hold the inflated layout before the banner request below, because that
        // callback looks up the banner view through it.
        rootView= inflater.inflate(R.layout.fragment_main_action,null);
        ((TenYearTitle)rootView.findViewById(R.id.title_layout)).setTitleText("活动");
        actionPager = rootView.findViewById(R.id.action_pager);
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // Page order matters: index 0 is the nowAction tab and index 1 the oldAction tab, both in
        // the click listeners and in onPageSelected.
        fragments.add(SubActionFragment.newInstance(0));
        fragments.add(SubActionFragment.newInstance(1));
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        actionPager.setAdapter(adapter);
        final TextView nowAction = rootView.findViewById(R.id.now_action);
        final TextView oldAction = rootView.findViewById(R.id.old_action);
        nowAction.setOnClickListener(v -> actionPager.setCurrentItem(0));
        oldAction.setOnClickListener(v -> actionPager.setCurrentItem(1));
        actionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With only two pages, every position other than 0 is treated as the second tab.
                if(position == 0){
                    nowAction.setBackgroundResource(R.drawable.tab_bg_on);
                    // A resource id of 0 removes the background, so only the selected tab keeps
                    // the highlight drawable.
                    oldAction.setBackgroundResource(0);
                }
                else{
                    oldAction.setBackgroundResource(R.drawable.tab_bg_on);
                    nowAction.setBackgroundResource(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The request sends no parameters, and the callback parses the response as a list of
        // BannerBean items.
        BaseOkHttpClient.getInstance().get(getActivity(),UrlConstant.BANNER_GETLIST, null, new BaseHttpCallBack<BannerBean>(BannerBean.class, true) {

            @Override
            public void onGetRightResultList(ArrayList<BannerBean> object, String message) {
                // An empty list leaves the banner view untouched: no resize, no image and no click
                // listener.
                if(object.size()>0){
                    // nextInt(size) returns 0 to size-1, so with 3 banners the index is 0, 1 or 2,
                    // each equally likely.
                    final BannerBean bannerBean = object.get(new Random().nextInt(object.size()));
                    CustomDraweeView customDraweeView = rootView.findViewById(R.id.action_banner);
                    // This cast requires the banner's parent to be a LinearLayout; any other
                    // parent would throw ClassCastException here.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customDraweeView.getLayoutParams();
                    // Height keeps a 710:345 ratio to the screen width. For a width of 1080,
                    // 1080/710f*345 ≈ 524.79, which the int cast truncates to 524.
                    params.height =(int)( UIUtils.getScreenWidth()/710f*345);
                    customDraweeView.setLayoutParams(params);
                    customDraweeView.loadPicByUrl(bannerBean.getPhoto());
                    // Each entity type wires a different click target; for any other value the
                    // banner shows its image but gets no click listener.
                    switch (bannerBean.getEntityType()){
                        case 1://详情页
                            customDraweeView.setOnClickListener(v -> ActionInfoActivity.launch(bannerBean.getDataId(),(BaseActivity) getActivity()));
                            break;
                        case 2://机构页
                            // The id is turned into a string with ""+ because this launch call
                            // takes the id as a String.
                            customDraweeView.setOnClickListener(v -> OrganInfoActivity.launch(""+bannerBean.getDataId(),(BaseActivity) getActivity()));
                            break;
                        case 3://到跳转到主页面
                            customDraweeView.setOnClickListener(v -> {
                                // Nothing is launched directly: the broadcast carries type 4 and
                                // the banner's data id as star_id, and only a receiver registered
                                // for this action string will react.
                                Intent intent = new Intent("main_main_fragment_action");
                                intent.putExtra("main_main_fragment_type",4);
                                intent.putExtra("star_id",bannerBean.getDataId());
                                getActivity().sendBroadcast(intent);
                            });

                            break;
                        case 4://到明星界面
                            // Unlike types 1 and 2, this launch receives getActivity() without a
                            // cast to BaseActivity.
                            customDraweeView.setOnClickListener(v -> MyStarInfoActivity.launch(bannerBean.getDataId(),getActivity()));

                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // The view is returned before the banner request finishes; the banner is filled in later,
        // when the callback runs.
        return rootView;
    }
}
