/*
 * Detail screen for one activity entry, opened through launch with the entry's id. onCreate sizes
 * the header photo, builds the adapter for the entry's content blocks, then sends a GET for the
 * entry by id and login user id. Only when that answers does it request the block list, fill the
 * header texts, wire the joined-users and join buttons, and decide whether the join button is
 * shown. The loaded entry is kept in the action field, which the click handlers read at tap time.
 */
package com.selvirel.tenyear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Action;
import com.selvirel.tenyear.entity.BaseInfo;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.TimeUtil;
import com.selvirel.tenyear.util.UIUtils;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;

import java.util.ArrayList;

public class ActionInfoActivity extends BaseActivity {

    CommonSingleTypeAdapter<BaseInfo> adapter;
    Action action;
    View joinAction;

    /**
     * onCreate reads this extra back with a default of 0 if it is missing.
     */
    public static void launch(int actionId, BaseActivity mActivity) {
        Intent intent = new Intent(mActivity, ActionInfoActivity.class);
        intent.putExtra("action_id", actionId);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_info);
        joinAction = findViewById(R.id.join_action);
        findViewById(R.id.back).setOnClickListener(view -> finish());

        CustomDraweeView actionPhoto = findViewById(R.id.action_photo);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionPhoto.getLayoutParams();
        layoutParams.width = UIUtils.getScreenWidth();
        // Keeps a 75:37 width-to-height ratio. On a 1080 px wide screen, 1080 / 75 * 37 = 532.8,
        // cast down to 532.
        layoutParams.height = (int) (layoutParams.width / 75f * 37);
        actionPhoto.setLayoutParams(layoutParams);

        RecyclerView actionInfoList = findViewById(R.id.action_info_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        actionInfoList.setLayoutManager(manager);
        adapter = new CommonSingleTypeAdapter<BaseInfo>(this, R.layout.item_action_info, manager) {
            @Override
            public void convert(RecyclerViewHolder helper, BaseInfo info) {
                // Text, image and play marker are each shown or hidden on every bind, because a
                // recycled row keeps whatever visibility the previous item left.
                if (!TextUtils.isEmpty(info.getDesc())) {
                    helper.setText(R.id.info_text, info.getDesc());
                    helper.setViewVisablity(R.id.info_text, View.VISIBLE);
                } else {
                    helper.setViewVisablity(R.id.info_text, View.GONE);
                }
                if (!TextUtils.isEmpty(info.getPhoto())) {
                    helper.setViewVisablity(R.id.info_image, View.VISIBLE);
                    // Registered before setImageByUrl so it is in place when loading starts. Once
                    // the image size is known, the view is set to screen width minus 30 dp, and
                    // its height is scaled by the image's ratio: for a 1050 px target and a
                    // 700x350 image, 1.0f * 1050 / 700 * 350 = 525.
                    helper.setImageListener(R.id.info_image, (width, height) -> {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.info_image).getLayoutParams();
                        layoutParams.width = UIUtils.getScreenWidth() - UIUtils.dip2px(30);
                        layoutParams.height = (int) (1.0f * layoutParams.width / width * height);
                        helper.getView(R.id.info_image).setLayoutParams(layoutParams);
                    });
                    helper.setImageByUrl(R.id.info_image, info.getPhoto());
                    // Opens the photo viewer with a one-item list at position 0.
                    helper.setOnClickListener(R.id.info_image, v -> {
                        ArrayList<BaseInfo> infos = new ArrayList<>();
                        infos.add(info);
                        PhotoViewActivity.launch(infos, 0, ActionInfoActivity.this);
                    });

                } else {
                    helper.setViewVisablity(R.id.info_image, View.GONE);
                }
                if (!TextUtils.isEmpty(info.getVideo())) {
                    helper.setViewVisablity(R.id.video_play, View.VISIBLE);
                    // The click on info_image is set again here, after the photo-viewer click
                    // above. For items with a video, this is the last handler registered on the
                    // image, and it opens the full-screen player.
                    helper.setOnClickListener(R.id.info_image, v -> {
                        FullScreenVideoActivity.launch(info.getVideo(), ActionInfoActivity.this);
                    });
                } else {
                    helper.setViewVisablity(R.id.video_play, View.GONE);
                }
            }
        };
        actionInfoList.setAdapter(adapter);
        // Sends the stored login user id along with the entry id, so the response can carry
        // per-user state such as isIsUserJoined, which is used below.
        BaseOkHttpClient.getInstance().get(this, UrlConstant.ACTIVITY_GETBYID, new BaseHttpParams("activityId", getIntent().getIntExtra("action_id", 0) + "").add("userId", SPUtil.getLoginUser().getUserId() + ""), new BaseHttpCallBack<Action>(Action.class) {
            @Override
            public void onGetRightResult(Action action, String msg) {
                ActionInfoActivity.this.action = action;
                // The block list is requested only after the entry arrives, using the activity id
                // from the response. The callback is built with true and receives its result as a
                // list through onGetRightResultList.
                BaseOkHttpClient.getInstance().get(ActionInfoActivity.this, UrlConstant.ACTIVITY_GETINFO, new BaseHttpParams("activityId", action.getActivityId() + ""), new BaseHttpCallBack<BaseInfo>(BaseInfo.class, true) {
                    @Override
                    public void onGetRightResultList(ArrayList<BaseInfo> infos, String msg) {
                        adapter.setmDatas(infos);
                    }
                });
                findViewById(R.id.joind_user).setOnClickListener(v -> {
                    ActionUserActivity.launch(ActionInfoActivity.this.action.getActivityId(),ActionInfoActivity.this);
                });
                // The target is chosen at tap time. Login user type 3 goes to the company edit
                // screen with the entry's company data. A stored user id of 0 goes to login.
                // Anyone else goes to the join screen with the entry's id and type.
                joinAction.setOnClickListener(view -> {
                    if (SPUtil.getLoginUserType() == 3) {
                        CompanyEditActivity.launch(ActionInfoActivity.this.action.getActivityId(), ActionInfoActivity.this, action.getCompanyActivity());
                    } else if (SPUtil.getLoginUser().getUserId() == 0) {
                        LoginActivity.launch(ActionInfoActivity.this, LoginActivity.class);
                    } else {
                        UserJoinActionActivity.launch(ActionInfoActivity.this.action.getActivityId(), ActionInfoActivity.this.action.getActivityType(), ActionInfoActivity.this);
                    }
                });
                actionPhoto.loadPicByUrl(ActionInfoActivity.this.action.getPhoto());
                TextView actionName = findViewById(R.id.action_name);
                TextView actionName2 = findViewById(R.id.action_name_2);
                TextView actionTime = findViewById(R.id.action_time);
                actionName.setText(ActionInfoActivity.this.action.getTitle());
                actionName2.setText(ActionInfoActivity.this.action.getTitleSub1());
                actionTime.setText(TimeUtil.ConvertTime(ActionInfoActivity.this.action.getCreateOn()));
                // The join button is hidden for status 2, 4 or 5, for activity type 2 when the
                // login user type is 3, and when the user has already joined and the entry has no
                // company data. Otherwise it is shown. Until this response arrives, the button
                // keeps its layout visibility.
                if (action.getStatus() == 2 || action.getStatus() == 4 || action.getStatus() == 5) {
                    joinAction.setVisibility(View.GONE);
                } else {
                    if (ActionInfoActivity.this.action.getActivityType() == 2 && SPUtil.getLoginUserType() == 3) {
                        joinAction.setVisibility(View.GONE);
                    } else {
                        if (ActionInfoActivity.this.action.isIsUserJoined() && ActionInfoActivity.this.action.getCompanyActivity() == null) {
                            joinAction.setVisibility(View.GONE);
                        } else {
                            joinAction.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
    }
}
