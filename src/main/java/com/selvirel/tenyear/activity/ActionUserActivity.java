/*
 * Shows, in a three-column grid, the users signed up for one activity, and opens a user's info
 * screen when a cell is tapped. launch stores the activity id under "actionId". onCreate sets up
 * the title and grid, then sends a GET for that id, and the returned list is handed to the adapter
 * built just above. Each cell sizes its image and background from the screen width every time it
 * is bound.
 */
package com.selvirel.tenyear.activity;

import android.content.Context;
import android.content.Intent;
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

/**
 * 已报名童星
 */

public class ActionUserActivity extends BaseActivity {
    /**
     * Start this screen only through this method so that the "actionId" extra is set. onCreate
     * falls back to 0 when the extra is missing.
     */
    public static void launch(int actionId, Context from){
        Intent i = new Intent(from, ActionUserActivity.class);
        i.putExtra("actionId",actionId);
        from.startActivity(i);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_user);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setTitleText("已报名童星");
        title.setTitleTextColor(getResources().getColor(R.color.c333333));
        title.setLeftImageAndClick(R.drawable.title_back_black, view -> finish());
        RecyclerView starList = findViewById(R.id.star_list);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        starList.setLayoutManager(manager);
        final CommonSingleTypeAdapter<User> starListAdapter = new CommonSingleTypeAdapter<User>(ActionUserActivity.this,R.layout.item_my_star, manager) {
            @Override
            public void convert(RecyclerViewHolder helper, User item) {
                CustomDraweeView image = helper.getView(R.id.star_head);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
                // Example: a 1080 px wide screen gives a 360 px wide image that is 432 px tall, so
                // every cell keeps a 5:6 shape on any device. The cast requires star_head's parent
                // in item_my_star to be a LinearLayout, or it throws ClassCastException.
                params.width = (int) (UIUtils.getScreenWidth() / 3f);
                params.height = (int) (params.width * 1.2f);
                image.setLayoutParams(params);
                helper.setImageByUrl(R.id.star_head,item.getPhoto());
                // This cast likewise requires item_bg's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) helper.getView(R.id.item_bg).getLayoutParams();
                bgParams.width = params.width;
                // The background matches the image width and is 60 dp taller than the image.
                bgParams.height = params.height + UIUtils.dip2px(60);
                helper.getView(R.id.item_bg).setLayoutParams(bgParams);
                helper.setText(R.id.star_name,item.getName());
                // Concatenating with the empty string turns the age into text before it is passed
                // on.
                helper.setText(R.id.star_age,""+item.getAge());
                helper.setText(R.id.techang,"特长:"+ SPUtil.getSkillString(item.getSkills()));
                // The listener is set again on every bind, so a recycled cell opens the user it
                // now shows rather than the one it showed before.
                helper.getConvertView().setOnClickListener(v -> MyStarInfoActivity.launch(item.getUserId(),ActionUserActivity.this));
            }
        };
        starList.setAdapter(starListAdapter);

        // The activity id is sent as a string parameter. The list arrives in onGetRightResultList
        // and goes straight into the adapter.
        BaseOkHttpClient.getInstance().get(this, UrlConstant.ACTIVITY_GETACTIVITYUSERS, new BaseHttpParams("activityId", ""+getIntent().getIntExtra("actionId",0)), new BaseHttpCallBack<User>(User.class,true) {
            @Override
            public void onGetRightResultList(ArrayList<User> object, String message) {
                starListAdapter.setmDatas(object);
            }
        });
    }
}
