/*
 * Shows the users of the logged-in user's company as a three-column grid. The adapter is attached
 * empty, then a GET request with the company id fills it when the list result arrives. Each cell's
 * image is sized from the screen width, and its background is that size plus extra height for the
 * text below it. Tapping a cell opens MyStarInfoActivity for that user's id.
 */
package com.selvirel.tenyear.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.User;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.UIUtils;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;

import java.util.ArrayList;

public class MyStarActivity extends BaseActivity{

    /**
     * Kept as a field so the asynchronous HTTP callback can hand the fetched list to the adapter.
     */
    CommonSingleTypeAdapter<User> myStarAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_star);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setTitleText("我的童星");
        title.setTitleTextColor(getResources().getColor(R.color.c333333));
        title.setLeftImageAndClick(R.drawable.title_back_black, v->finish());
        RecyclerView myStarList = findViewById(R.id.my_star_list);
        // The span count of 3 matches the divisor used for each cell's width, so three cells fill
        // one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        myStarList.setLayoutManager(gridLayoutManager);
        myStarAdapter = new CommonSingleTypeAdapter<User>(this, R.layout.item_my_star, gridLayoutManager) {
            @Override
            public void convert(RecyclerViewHolder helper, final User item) {
                CustomDraweeView draweeView = helper.getView(R.id.star_head);
                // The cast requires star_head's parent in item_my_star to be a LinearLayout; any
                // other parent type throws ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) draweeView.getLayoutParams();
                // Width is a third of the screen and height is 1.2 times that width. For example,
                // a screen width of 1080 gives 360 by 432 px.
                params.width = (int) (UIUtils.getScreenWidth()/3.0f);
                params.height = (int) (params.width * 1.2f);
                draweeView.setLayoutParams(params);
                helper.setImageByUrl(R.id.star_head, item.getPhoto());
                // The background takes the image's width and the image's height plus dip2px(60).
                // If dip2px(60) returns 180, the background in the example above is 360 by 612 px.
                RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) helper.getView(R.id.item_bg).getLayoutParams();
                bgParams.width = params.width;
                bgParams.height = params.height + UIUtils.dip2px(60);
                helper.getView(R.id.item_bg).setLayoutParams(bgParams);
                helper.setText(R.id.star_name, item.getName());
                helper.setText(R.id.techang, "特长:" + SPUtil.getSkillString(item.getSkills()));
                // The listener captures this bind's item, so a recycled view reopens the user it
                // was last bound to.
                helper.getConvertView().setOnClickListener(view -> MyStarInfoActivity.launch(item.getUserId(), MyStarActivity.this));
            }
        };
        myStarList.setAdapter(myStarAdapter);
        // The company id is read from the logged-in user, and getLoginUser's result is
        // dereferenced directly, so a user must be logged in.
        BaseOkHttpClient.getInstance().get(this, UrlConstant.COMPANY_GETCOMPANYUSERS, new BaseHttpParams("companyId", String.valueOf(SPUtil.getLoginUser().getCompanyId())), new BaseHttpCallBack<User>(User.class, true) {
            @Override
            public void onGetRightResultList(ArrayList<User> object, String message) {
                // Passes the returned list to the adapter, which fills the grid.
                myStarAdapter.setmDatas(object);
            }
        });
    }
}
