/*
 * Hosts the app's four main pages in a pager driven by a custom bottom bar, and swaps the bar's
 * icons, text colours and background whenever the page changes. At startup it fires several GET
 * requests whose string results are cached through SPUtil, and it downloads a loading-page image
 * when the server returns one. A broadcast receiver lets other screens switch the page and hand a
 * star to the star fragment. The receiver is registered in onCreate and unregistered in onDestroy,
 * so those two calls must stay paired.
 */
package com.selvirel.tenyear.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.BaseApplication;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.BaseFragmentAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.LoadingPage;
import com.selvirel.tenyear.entity.Star;
import com.selvirel.tenyear.fragment.BaseFragment;
import com.selvirel.tenyear.fragment.MainActionFragment;
import com.selvirel.tenyear.fragment.MainMainFragment;
import com.selvirel.tenyear.fragment.MainMyFragment;
import com.selvirel.tenyear.fragment.MainStarFragment;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.view.CustomNoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

public class MainActivity extends BaseActivity {

    /**
     * Two drawables per tab in tab order: index*2 is the normal icon and index*2+1 the active one,
     * so tab 2 uses entries 4 and 5.
     */
    int[] images = {R.drawable.home_icon_nor, R.drawable.home_icon_act, R.drawable.star_icon_nor, R.drawable.star_icon_act,
                    R.drawable.clock_icon_nor, R.drawable.clock_icon_act, R.drawable.mine_icon_nor, R.drawable.mine_icon_act};

    LinearLayout mainBottom;
    CustomNoScrollViewPager mainPager;

    /**
     * Kept as a field so the receiver can pass a star or star id straight to this page.
     */
    MainStarFragment starFragment;

    public static final String MAIN_MAIN_FRAGMENT_ACTION = "main_main_fragment_action";
    public static final String MAIN_MAIN_FRAGMENT_TYPE = "main_main_fragment_type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        mainBottom = findViewById(R.id.main_buttom);

        // The order here sets pager positions 0 to 3 and must match the order of the bottom bar's
        // children, since one index drives both.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(MainMainFragment.newInstance());
        starFragment = MainStarFragment.newInstance();
        fragments.add(starFragment);
        fragments.add(MainActionFragment.newInstance());
        fragments.add(MainMyFragment.newInstance());

        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);

        mainPager = findViewById(R.id.main_pager);
        // With four pages, a limit of 4 keeps every fragment alive while another page is shown.
        mainPager.setOffscreenPageLimit(4);
        mainPager.setAdapter(adapter);

        for (int i = 0 ; i < mainBottom.getChildCount(); i++) {
            // The loop index is copied to a final local so each lambda keeps its own tab number.
            final int position = i;
            mainBottom.getChildAt(i).setOnClickListener((v) -> {
                changeBottomImage(position);
            });
        }

        BaseOkHttpClient.getInstance().get(this, UrlConstant.COMMON_GETSKILLTYPES, null, new BaseHttpCallBack<String>(String.class) {
            @Override
            public void onGetRightResult(String object, String message) {
                SPUtil.setSkillTypes(object);
            }
        });

        BaseOkHttpClient.getInstance().get(this, UrlConstant.GETCOURSETYPES, null, new BaseHttpCallBack<String>(String.class) {
            @Override
            public void onGetRightResult(String object, String message) {
                SPUtil.setCourseTypes(object);
            }
        });

        BaseOkHttpClient.getInstance().get(this, UrlConstant.GETTEACHERSCOPETYPES, null, new BaseHttpCallBack<String>(String.class) {
            @Override
            public void onGetRightResult(String object, String message) {
                SPUtil.setTeacherTypes(object);
            }
        });

        BaseOkHttpClient.getInstance().get(this, UrlConstant.GETSTUDENTSCOPETYPES, null, new BaseHttpCallBack<String>(String.class) {
            @Override
            public void onGetRightResult(String object, String message) {
                SPUtil.setStudentTypes(object);
            }
        });

        // Downloads the photo to the load folder under the name "loadpage" only when the returned
        // URL is non-empty.
        BaseOkHttpClient.getInstance().get(this, UrlConstant.GETLOADINGPAGE, null, new BaseHttpCallBack<LoadingPage>(LoadingPage.class) {
            @Override
            public void onGetRightResult(LoadingPage object, String message) {
                if (!TextUtils.isEmpty(object.getPhoto())) {
                    OkHttpUtils.get().url(object.getPhoto()).build()
                        .execute(new FileCallBack(BaseApplication.loadFolderName, "loadpage") {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(File response, int id) {

                            }
                        });
                }

            }
        });

        registerReceiver(receiver, new IntentFilter(MAIN_MAIN_FRAGMENT_ACTION));

        requestREAD_EXTERNAL_STORAGEPermissions();
    }


    /**
     * Moves the pager to a tab and restyles the bar. Tab 3 needs a logged-in user: a user id of 0
     * or less opens the login screen, and the current page stays unchanged. Each tab child is
     * treated as a LinearLayout with an icon at child 0 and a TextView at child 1.
     */
    void changeBottomImage(int index) {
        if (index == 3 && SPUtil.getLoginUser().getUserId() <= 0) {
            LoginActivity.launch(this, LoginActivity.class);
        } else {
            int nowIndex = mainPager.getCurrentItem();
            // Tapping the tab that is already shown does nothing, so its active styling is not
            // reset.
            if (nowIndex != index) {
                // The old tab goes back to a white background, its normal icon and dark text. For
                // example, moving from 0 to 2 sets images[0] here and images[5] on the new tab.
                mainBottom.getChildAt(nowIndex).setBackgroundColor(getResources().getColor(R.color.ffffff));
                ((LinearLayout)mainBottom.getChildAt(nowIndex)).getChildAt(0).setBackgroundResource(images[nowIndex * 2]);
                ((TextView)((LinearLayout)mainBottom.getChildAt(nowIndex)).getChildAt(1)).setTextColor(getResources().getColor(R.color.c333333));

                mainBottom.getChildAt(index).setBackgroundColor(getResources().getColor(R.color.e33d51));
                ((LinearLayout)mainBottom.getChildAt(index)).getChildAt(0).setBackgroundResource(images[index * 2 + 1]);
                ((TextView)((LinearLayout)mainBottom.getChildAt(index)).getChildAt(1)).setTextColor(getResources().getColor(R.color.ffffff));

                // Passing false jumps straight to the page without the scroll animation.
                mainPager.setCurrentItem(index, false);
            }
        }
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing type reads as 0 and matches no case, so nothing happens. Types 3 and 4
            // show the star page first, then pass either a serialized Star under "star" or an int
            // under "star_id", which defaults to 0.
            switch (intent.getIntExtra(MAIN_MAIN_FRAGMENT_TYPE, 0)) {
                case 1:
                    changeBottomImage(1);
                    // 转星星页面
                    break;
                case 2:
                    changeBottomImage(2);
                    // 转至活动
                    break;
                case 3:
                    changeBottomImage(1);
                    // 转至星星相关的页面
                    starFragment.setNowStar((Star) intent.getSerializableExtra("star"));
                    break;
                case 4:
                    changeBottomImage(1);
                    // 转至星星相关的页面
                    starFragment.setNowStarId(intent.getIntExtra("star_id", 0));
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then FirstActivity is launched through its quit
        // entry.
        super.onBackPressed();
        FirstActivity.launchForQuit(this);
    }

}
