/*
 * Builds a home screen: a banner pager with dot indicators above three horizontal lists of stars,
 * actions and organs, all filled from one home-page request. getData hands each part of the
 * response to its adapter, hides unused dots and restarts the handler timer that pages the banner.
 * Taps either open a detail activity directly or send a "main_main_fragment_action" broadcast
 * carrying a type code and, for stars, the item or its id. A receiver registered on the activity
 * in onCreateView refetches on "Change_organ_info", and onDestroyView unregisters it and clears
 * pending timer messages, so each created view must be matched by its destruction.
 */
package com.selvirel.tenyear.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.activity.ActionInfoActivity;
import com.selvirel.tenyear.activity.MyStarInfoActivity;
import com.selvirel.tenyear.activity.OrganInfoActivity;
import com.selvirel.tenyear.activity.OrganListActivity;
import com.selvirel.tenyear.adapter.BasePagerAdapter;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Action;
import com.selvirel.tenyear.entity.BannerBean;
import com.selvirel.tenyear.entity.MainPageEntity;
import com.selvirel.tenyear.entity.Organ;
import com.selvirel.tenyear.entity.Star;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.UIUtils;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;

public class MainMainFragment extends BaseFragment {

    ViewPager mainHeadPage;

    RecyclerView starList;
    RecyclerView actionList;
    RecyclerView organList;

    /**
     * Dot indicators read from the index_points children in layout order, so dot i stands for
     * banner page i; their count comes from the layout, not from the data.
     */
    ImageView imageViews[];

    BasePagerAdapter<BannerBean> pagerAdapter;

    CommonSingleTypeAdapter<Organ> organAdapter;

    CommonSingleTypeAdapter<Action> actionAdapter;

    CommonSingleTypeAdapter<Star> starAdapter;

    /**
     * Refetches all home data on each "Change_organ_info" broadcast; it is registered on the
     * activity, not the fragment, so it must be removed in onDestroyView.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    /**
     * The fragment reads no arguments, so the Bundle stays empty.
     */
    public static MainMainFragment newInstance() {

        Bundle args = new Bundle();

        MainMainFragment fragment = new MainMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_main_main, null);

        mainHeadPage = rootView.findViewById(R.id.main_header_pager);

        pagerAdapter = new BasePagerAdapter<BannerBean>() {
            @Override
            public View getCustomView(BannerBean data, int index) {
                // One page per BannerBean; entityType picks the tap action: 1 and 2 open action or
                // organ detail, 3 broadcasts type 4 with star_id, 4 opens MyStarInfoActivity, and
                // any other value leaves the image without a click listener.
                View view = inflater.inflate(R.layout.item_splash, null);
                CustomDraweeView image = view.findViewById(R.id.splash_image);
                // Decodes banner images at a reduced 300 by 300 size.
                image.setResizeOptions(new ResizeOptions(300, 300));
                image.loadPicByUrl(data.getPhoto());
                switch (data.getEntityType()) {
                    case 1:
                        // Casting getActivity() to BaseActivity requires the host to be a
                        // BaseActivity; otherwise the tap throws ClassCastException.
                        image.setOnClickListener(view1 -> ActionInfoActivity.launch(data.getDataId(), (BaseActivity) getActivity()));
                        break;
                    case 2:
                        image.setOnClickListener(view1 -> OrganInfoActivity.launch(data.getDataId() + "", (BaseActivity) getActivity()));
                        break;
                    case 3:
                        image.setOnClickListener(view1 -> {
                            Intent bcIntent = new Intent("main_main_fragment_action");
                            bcIntent.putExtra("main_main_fragment_type", 4);
                            bcIntent.putExtra("star_id", data.getDataId());
                            getActivity().sendBroadcast(bcIntent);
                        });

                        break;
                    case 4:
                        image.setOnClickListener(view1 -> MyStarInfoActivity.launch(data.getDataId(), getActivity()));
                        break;
                }
                return view;
            }
        };
        mainHeadPage.setAdapter(pagerAdapter);
        mainHeadPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the selected dot active and all others normal; imageViews is assigned
                // further down in onCreateView, before any data can create pages, so it is set by
                // the time this runs.
                for (int i = 0; i < imageViews.length; i++) {
                    if (i == position) {
                        imageViews[i].setImageResource(R.drawable.banner_dot_act);
                    } else {
                        imageViews[i].setImageResource(R.drawable.banner_dot_nor);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LinearLayout linearLayout = rootView.findViewById(R.id.index_points);
        // Every child of index_points is cast to ImageView, so the layout must hold only
        // ImageViews there.
        imageViews = new ImageView[linearLayout.getChildCount()];
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
        }

        TenYearTitle title_layout = rootView.findViewById(R.id.title_layout);
        title_layout.setTitleText("首页");
        title_layout.setTitleTextColor(getResources().getColor(R.color.c333333));

        // "More stars" only broadcasts type 1; acting on it is left to a listener for that action.
        rootView.findViewById(R.id.star_more).setOnClickListener(view -> {
            Intent bcIntent = new Intent("main_main_fragment_action");
            bcIntent.putExtra("main_main_fragment_type", 1);
            getActivity().sendBroadcast(bcIntent);
        });
        // One row laid out horizontally, so each list scrolls sideways; a new manager is made for
        // each list because a LayoutManager can be attached to only one RecyclerView.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        starList = rootView.findViewById(R.id.star_list);
        starList.setLayoutManager(layoutManager);

        starAdapter = new CommonSingleTypeAdapter<Star>(getActivity(), R.layout.item_main_star, layoutManager) {
            @Override
            public void convert(RecyclerViewHolder helper, Star item) {
                View view = helper.getView(R.id.star_image);
                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Two cards fit across the screen: width is half the screen minus half of 30dp,
                // and height keeps a 359:209 ratio. On a 1080px screen where dip2px(30) is 90,
                // width is 540 - 45 = 495 and height 495 / 359 * 209 = 288 after truncation.
                para.width = UIUtils.getScreenWidth() / 2 - UIUtils.dip2px(30) / 2;
                para.height = (int) (para.width / 359f * 209);
                view.setLayoutParams(para);
                helper.setRectangleImageByUrl(R.id.star_image, item.getPhoto());
                // Star taps broadcast type 3 with the whole Star as the "star" extra instead of
                // opening a screen here.
                helper.getConvertView().setOnClickListener(view1 -> {
                    Intent intent = new Intent("main_main_fragment_action");
                    intent.putExtra("main_main_fragment_type", 3);
                    intent.putExtra("star", item);
                    getActivity().sendBroadcast(intent);
                });
            }
        };
        starList.setAdapter(starAdapter);


        // "More actions" broadcasts type 2.
        rootView.findViewById(R.id.action_more).setOnClickListener(view -> {
            Intent bcIntent = new Intent("main_main_fragment_action");
            bcIntent.putExtra("main_main_fragment_type", 2);
            getActivity().sendBroadcast(bcIntent);
        });

        // A fresh manager, since the previous one is already attached to starList.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        actionList = rootView.findViewById(R.id.action_list);
        actionList.setLayoutManager(layoutManager);

        actionAdapter = new CommonSingleTypeAdapter<Action>(getActivity(), R.layout.item_main_action, layoutManager) {
            @Override
            public void convert(RecyclerViewHolder helper, Action item) {
                View view = helper.getView(R.id.star_image);
                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Action cards span the screen minus 20dp with a 710:345 ratio; with a 1080px
                // screen and 60px margin, width is 1020 and height 1020 / 710 * 345 = 495 after
                // truncation.
                para.width = UIUtils.getScreenWidth() - UIUtils.dip2px(20);
                para.height = (int) (para.width / 710f * 345);
                view.setLayoutParams(para);
                helper.setRectangleImageByUrl(R.id.star_image, item.getPhoto());
                helper.getConvertView().setOnClickListener(view1 -> ActionInfoActivity.launch(item.getActivityId(), (BaseActivity) getActivity()));
            }
        };
        actionList.setAdapter(actionAdapter);

        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        organList = rootView.findViewById(R.id.organ_list);
        organList.setLayoutManager(layoutManager);

        organAdapter = new CommonSingleTypeAdapter<Organ>(getActivity(), R.layout.item_main_organ, layoutManager) {
            @Override
            public void convert(RecyclerViewHolder helper, Organ item) {
                // The same params are set back unchanged, which asks for a new layout after the
                // minimum width of half the screen is applied.
                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) helper.getView(R.id.main_organ_item).getLayoutParams();
                helper.getView(R.id.main_organ_item).setMinimumWidth(UIUtils.getScreenWidth() / 2);
                helper.getView(R.id.main_organ_item).setLayoutParams(para);
                helper.setImageByUrl(R.id.star_image, item.getPhoto());
                helper.setText(R.id.organ_name, item.getName());
                // Concatenation turns the click count into text before it is shown.
                helper.setText(R.id.organ_num, item.getClickCount() + "");
                helper.getConvertView().setOnClickListener(view1 -> OrganInfoActivity.launch(item.getCompanyId() + "", (BaseActivity) getActivity()));
            }
        };
        organList.setAdapter(organAdapter);

        // Unlike the other "more" buttons, this opens the organ list directly.
        rootView.findViewById(R.id.organ_more).setOnClickListener(view -> OrganListActivity.launch(getActivity(), OrganListActivity.class));

        // The first fetch starts before the receiver exists; later refetches come only from the
        // receiver.
        getData();
        getActivity().registerReceiver(receiver, new IntentFilter("Change_organ_info"));
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiver);
        // the banner timer goes with the view; the next view's getData starts it again
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests HOME_GETHOMEPAGEDATA with no parameters; only the success result, delivered to
     * onGetRightResult, changes the screen.
     */
    public void getData() {
        BaseOkHttpClient.getInstance().get(getActivity(), UrlConstant.HOME_GETHOMEPAGEDATA, null, new BaseHttpCallBack<MainPageEntity>(MainPageEntity.class) {
            @Override
            public void onGetRightResult(MainPageEntity object, String message) {
                // Dots at an index at or past the banner count are hidden, the others shown. For
                // example, with three dots and two banners, the third dot is set to GONE.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setVisibility(i >= object.getBanner().size() ? View.GONE : View.VISIBLE);
                }
                // The pager, and with it the timer's page count, takes the banner list; lists for
                // the three RecyclerViews follow.
                pagerAdapter.setDatas(object.getBanner());
                organAdapter.setmDatas(object.getCompany());
                actionAdapter.setmDatas(object.getActivity());
                starAdapter.setmDatas(object.getStar());
                // Clearing pending ticks first keeps one timer chain; without it each refetch from
                // the receiver would add another chain, and the banner would advance several times
                // per five seconds.
                handler.removeCallbacksAndMessages(null);
                // The first tick comes five seconds later; handleMessage ignores the what value
                // 1000.
                handler.sendEmptyMessageDelayed(1000, 5000);
            }
        });
    }

    // Advances the banner every five seconds, wrapping to the first page.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no pages the chain stops and is not rescheduled until the next getData;
            // otherwise it moves one page on and wraps, so with three pages index 2 goes to 0 and
            // index 0 goes to 1.
            if (pagerAdapter.getCount() > 0) {
                mainHeadPage.setCurrentItem(mainHeadPage.getCurrentItem() == pagerAdapter.getCount() - 1 ? 0 : mainHeadPage.getCurrentItem() + 1);
                // Each tick schedules the next, keeping a single repeating chain.
                handler.sendEmptyMessageDelayed(1000, 5000);
            }
        }
    };
}
