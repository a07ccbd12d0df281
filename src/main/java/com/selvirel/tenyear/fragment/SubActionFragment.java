/*
 * Lists activities in a RecyclerView. Each row has a banner image sized to the screen width, a
 * title and a subtitle tag. The type from newInstance becomes the isActivity query flag: 0 sends
 * "true" and any other value sends "false". onCreateView sets up the adapter, then sends one GET
 * to ACTIVITY_GETLIST whose list callback fills it. A tap on the action_user view opens
 * ActionUserActivity, and a tap elsewhere on the row opens ActionInfoActivity, both for that row's
 * activity id.
 */
package com.selvirel.tenyear.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.activity.ActionInfoActivity;
import com.selvirel.tenyear.activity.ActionUserActivity;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Action;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.UIUtils;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;

import java.util.ArrayList;

public class SubActionFragment extends BaseFragment {
    CommonSingleTypeAdapter<Action> subActionAdapter;
    int type;

    /**
     * Stores the type in the Bundle so onCreateView can read it back after the fragment is
     * recreated.
     */
    public static SubActionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SubActionFragment fragment = new SubActionFragment();
        fragment.setArguments(args);
        fragment.type = type;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sub_action, null);
        // Needs arguments set by newInstance; without them getArguments() returns null and this
        // line throws.
        type = getArguments().getInt("type");

        RecyclerView actionList = rootView.findViewById(R.id.action_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        actionList.setLayoutManager(manager);
        subActionAdapter = new CommonSingleTypeAdapter<Action>(getActivity(), R.layout.item_sub_action, manager) {
            @Override
            public void convert(RecyclerViewHolder helper, Action item) {
                CustomDraweeView draweeView =  helper.getView(R.id.action_image);
                // The cast only works if action_image sits directly inside a LinearLayout in
                // item_sub_action.
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) draweeView.getLayoutParams();
                // The banner is the screen width minus 16dp, and its height keeps a 710:345 ratio.
                // For example, on a 1080px-wide screen at density 3 the width is 1080 - 48 = 1032
                // and the height is (int)(1032 / 710f * 345) = 501.
                params.width = UIUtils.getScreenWidth()-UIUtils.dip2px(16);
                params.height = (int) (params.width/710f*345);
                draweeView.setLayoutParams(params);
                helper.setRectangleImageByUrl(R.id.action_image, item.getPhoto());
                helper.setText(R.id.action_name, item.getTitle());
                helper.setText(R.id.action_tag, item.getTitleSub1());
                // The action_user child has its own listener, so a tap on it opens the user screen
                // rather than the row's detail screen.
                helper.setOnClickListener(R.id.action_user, v -> {
                    ActionUserActivity.launch(item.getActivityId(), getActivity());
                });
                helper.getConvertView().setOnClickListener(v -> {
                    ActionInfoActivity.launch(item.getActivityId(), (BaseActivity) getActivity());
                });
            }
        };
        actionList.setAdapter(subActionAdapter);

        // Requests one page of up to 100 items starting at offset 0. No later pages are requested
        // here.
        BaseOkHttpClient.getInstance().get(getActivity(), UrlConstant.ACTIVITY_GETLIST,
                new BaseHttpParams("start", "0")
                        .add("count", "100")
                        .add("isActivity",type==0?"true":"false"),
                new BaseHttpCallBack<Action>(Action.class, true) {
                    @Override
                    public void onGetRightResultList(ArrayList<Action> object, String message) {
                        subActionAdapter.setmDatas(object);

                    }
                });

        return rootView;
    }
}
