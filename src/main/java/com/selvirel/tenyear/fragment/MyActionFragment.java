/*
 * Lists the logged-in user's activities in a vertical list; each row shows an image and a title,
 * and tapping a row opens that activity's detail screen. The type argument chooses which set is
 * requested: type 0 sends isActivity=true, and any other value sends false. The list is requested
 * once per view creation and handed to the adapter when the response arrives.
 */
package com.selvirel.tenyear.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.activity.ActionInfoActivity;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Action;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;

import java.util.ArrayList;

public class MyActionFragment extends BaseFragment {

    int type;
    CommonSingleTypeAdapter<Action> actionAdapter;

    /**
     * type is stored both in the arguments and in the field. onCreateView reads it again from the
     * arguments, which Android restores when it recreates the fragment, while the field would fall
     * back to 0.
     */
    public static MyActionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyActionFragment fragment = new MyActionFragment();
        fragment.setArguments(args);
        fragment.type = type;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_action, null);
        type = getArguments().getInt("type");
        RecyclerView actionList = rootView.findViewById(R.id.my_action_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        actionList.setLayoutManager(manager);
        actionAdapter = new CommonSingleTypeAdapter<Action>(getActivity(),R.layout.item_my_action,manager) {
            @Override
            public void convert(RecyclerViewHolder helper, final Action item) {
                helper.setRectangleImageByUrl(R.id.action_image,item.getPhoto());
                helper.setText(R.id.action_name,item.getTitle());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Casts the host to BaseActivity, so this fragment must live inside one.
                        ActionInfoActivity.launch(item.getActivityId(), (BaseActivity) getActivity());
                    }
                });
            }
        };

        actionList.setAdapter(actionAdapter);

        // The user id comes from the stored login user, so a user must be logged in. isActivity is
        // sent as the string "true" or "false".
        BaseOkHttpClient.getInstance().get(getActivity(), UrlConstant.ACTIVITY_GETLISTBYUSERID, new BaseHttpParams("userId",
                String.valueOf(SPUtil.getLoginUser().getUserId()))
                .add("isActivity",String.valueOf(type==0)), new BaseHttpCallBack<Action>(Action.class, true) {
            @Override
            public void onGetRightResultList(ArrayList<Action> object , String message) {
                actionAdapter.setmDatas(object);
            }

        });
        return rootView;
    }
}
