/*
 * Shows a user's home page for the id passed in the launch intent. onCreate first sets up three
 * lists: actions in a vertical list, photos in a three-column grid and videos in a two-column
 * grid. It then requests the home page data for that id. On a successful response the callback
 * fills the header views, hands the actions to their adapter, and splits the returned media
 * entries into photos and videos by media type. The adapters are fields because the callback fills
 * them after onCreate has returned. Tapping an action, photo or video opens the matching detail,
 * viewer or player activity.
 */
package com.selvirel.tenyear.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Action;
import com.selvirel.tenyear.entity.BaseInfo;
import com.selvirel.tenyear.entity.UserHomeEntity;
import com.selvirel.tenyear.entity.UserInfo;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.UIUtils;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;
import com.selvirel.tenyear.view.recycler.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.selvirel.tenyear.view.recycler.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;

/**
 * Description：明星的个人主页
 */
public class MyStarInfoActivity extends BaseActivity {

    /**
     * Stores the id under the "user_id" key, which onCreate reads when it builds the request.
     */
    public static void launch(int user_id, Context context){
        Intent intent = new Intent(context,MyStarInfoActivity.class);
        intent.putExtra("user_id",user_id);
        context.startActivity(intent);
    }

    /**
     * The three adapters are fields so the network callback can replace their data later, and the
     * photo click handler can read the full photo list.
     */
    CommonSingleTypeAdapter<Action> starActionAdapter;

    CommonSingleTypeAdapter<BaseInfo> starPhotoAdapter;

    CommonSingleTypeAdapter<BaseInfo> starVideoAdapter;

    /**
     * Each time the window gains focus, the scroll view is moved back to its top. This covers the
     * first display and a return from any activity launched from here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            ((ScrollView)findViewById(R.id.main_scroll_view)).fullScroll(ScrollView.FOCUS_UP);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_star_info);
        TenYearTitle tenYearTitle=findViewById(R.id.title_layout);
        tenYearTitle.setLeftImageAndClick(R.drawable.title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tenYearTitle.settitleLayoutBackground(getResources().getColor(R.color.c00000000));
        RecyclerView starActionList = findViewById(R.id.star_action_list);
        LinearLayoutManager starActionManager = new LinearLayoutManager(this);
        starActionList.setLayoutManager(starActionManager);
        // Each action row shows its photo, title and rank. Tapping the row opens that action's
        // detail screen.
        starActionAdapter = new CommonSingleTypeAdapter<Action>(this, R.layout.item_star_action,starActionManager) {
            @Override
            public void convert(RecyclerViewHolder helper, final Action item) {
                helper.setImageByUrl(R.id.action_icon,item.getPhoto());
                helper.setText(R.id.action_name,item.getTitle());
                // The rank label wraps the user score, so a score of 3 is shown as 第3名.
                helper.setText(R.id.star_lever,"第" + item.getUserScore() + "名");
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionInfoActivity.launch(item.getActivityId(),MyStarInfoActivity.this);
                    }
                });
            }
        };

        starActionList.setAdapter(starActionAdapter);


        RecyclerView starPhotoList = findViewById(R.id.star_photo_list);
        // Both grids get white dividers of size 3 on both axes. Only the vertical dividers draw
        // after the last column.
        GridLayoutManager photoManager = new GridLayoutManager(this, 3);
        starPhotoList.setLayoutManager(photoManager);
        starPhotoList.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.ffffff))
                .size(3)
                .showLastDivider()
                .build());
        starPhotoList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.ffffff))
                .size(3)
                .build());
        starPhotoAdapter = new CommonSingleTypeAdapter<BaseInfo>(this, R.layout.item_star_photo,photoManager) {
            @Override
            public void convert(final RecyclerViewHolder helper, BaseInfo item) {
                CustomDraweeView draweeView = helper.getView(R.id.star_photo);
                // The cast requires the drawee's parent in the item layout to be a RelativeLayout;
                // any other parent type fails here.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) draweeView.getLayoutParams();
                // The cell height is one third of the screen width, so photos in three columns
                // come out about square. On a 1080 px wide screen each cell is 360 px tall.
                layoutParams.height = UIUtils.getScreenWidth()/3;
                draweeView.setLayoutParams(layoutParams);
                draweeView.loadPicByUrl(item.getPhoto());
                draweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets the whole photo list plus the holder's position. The
                        // position is read at click time, so it matches the row's current place in
                        // the adapter.
                        PhotoViewActivity.launch(starPhotoAdapter.getmDatas(),helper.getAdapterPosition(),MyStarInfoActivity.this);
                    }
                });
            }
        };
        starPhotoList.setAdapter(starPhotoAdapter);

        RecyclerView starVideoList = findViewById(R.id.star_video_list);
        GridLayoutManager videoManager = new GridLayoutManager(this, 2);
        starVideoList.setLayoutManager(videoManager);
        starVideoList.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.ffffff))
                .size(3)
                .showLastDivider()
                .build());
        starVideoList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.ffffff))
                .size(3)
                .build());
        starVideoAdapter = new CommonSingleTypeAdapter<BaseInfo>(this, R.layout.item_star_video,videoManager) {
            @Override
            public void convert(RecyclerViewHolder helper, final BaseInfo item) {
                CustomDraweeView draweeView = helper.getView(R.id.video_bg);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) draweeView.getLayoutParams();
                // Videos also use one third of the screen width for height while sitting in two
                // columns. On a 1080 px screen that gives cells about 540 px wide and 360 px tall.
                layoutParams.height = UIUtils.getScreenWidth()/3;
                draweeView.setLayoutParams(layoutParams);
                draweeView.loadPicByUrl(item.getPhoto());
                draweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full-screen player with this entry's video.
                        FullScreenVideoActivity.launch(item.getVideo(),MyStarInfoActivity.this);
                    }
                });
            }
        };
        starVideoList.setAdapter(starVideoAdapter);




        // The request is sent only after all three adapters exist, because the callback writes
        // into them. A missing extra falls back to 0, so the server is then asked for userId "0".
        BaseOkHttpClient.getInstance().get(this, UrlConstant.GETUSERHOMEPAGEDATA,
                new BaseHttpParams("userId", getIntent().getIntExtra("user_id",0)+""),
                new BaseHttpCallBack<UserHomeEntity>(UserHomeEntity.class) {

                    @Override
                    public void onGetRightResult(UserHomeEntity object, String message) {
                        CustomDraweeView draweeView = findViewById(R.id.star_bg);
                        draweeView.loadPicByUrl(object.getUser().getPhotoHomePage());
                        CustomDraweeView head = findViewById(R.id.star_head);
                        head.loadRoundPicByUrl(object.getUser().getPhoto());
                        TextView name = findViewById(R.id.star_name);
                        name.setText(object.getUser().getName());
                        TextView star_age = findViewById(R.id.star_age);
                        star_age.setText(object.getUser().getAge());
                        TextView techang = findViewById(R.id.techang);
                        // Skills are turned into display text by SPUtil.getSkillString before
                        // being shown.
                        techang.setText(SPUtil.getSkillString(object.getUser().getSkills()));
                        starActionAdapter.setmDatas(object.getActivity());

                        ArrayList<BaseInfo> photoList = new ArrayList<>();
                        ArrayList<BaseInfo> videoList = new ArrayList<>();


                        // Entries with media type 1 become photos; every other value goes to the
                        // video list. An empty list leaves both grids empty.
                        for (UserInfo u:object.getUserInfo()){
                            if (u.getMediaType()==1){
                                photoList.add(u);
                            }else
                            {
                                videoList.add(u);
                            }

                        }
                        // Fresh lists are handed over on each response, replacing whatever the
                        // adapters held.
                        starPhotoAdapter.setmDatas(photoList);
                        starVideoAdapter.setmDatas(videoList);

                    }
                });
    }
}
