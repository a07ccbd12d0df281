/*
 * Shows the logged-in user's organizations in a RecyclerView. The type passed to newInstance picks
 * which server list is loaded: 0 asks for the user's own companies, and any other value asks for
 * the user's favourites. onCreateView builds an adapter that binds each Organ's photo, short
 * address and name. It then sends one GET whose list callback replaces the adapter's data. Tapping
 * a row opens OrganInfoActivity for that company.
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
import com.selvirel.tenyear.activity.OrganInfoActivity;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Organ;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;

import java.util.ArrayList;

public class MyOrganFragment extends BaseFragment {
    CommonSingleTypeAdapter<Organ> organAdapter;
    int type;

    /**
     * The type is written both to the arguments Bundle and to the field. onCreateView reads it
     * back from the Bundle, so the value is still there when the framework recreates the fragment
     * from its arguments.
     */
    public static MyOrganFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyOrganFragment fragment = new MyOrganFragment();
        fragment.setArguments(args);
        fragment.type = type;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_action, null);
        // getArguments() must not be null here, so the fragment has to be created through
        // newInstance. An instance built with the plain constructor would throw a
        // NullPointerException at this line.
        type = getArguments().getInt("type");

        RecyclerView organList = rootView.findViewById(R.id.my_action_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        organList.setLayoutManager(manager);
        organAdapter = new CommonSingleTypeAdapter<Organ>(getActivity(), R.layout.item_my_organ, manager) {
            @Override
            public void convert(RecyclerViewHolder helper, Organ item) {
                helper.setRectangleImageByUrl(R.id.organ_image, item.getPhoto());
                helper.setText(R.id.organ_addr, item.getAddressShort());
                helper.setText(R.id.organ_name, item.getName());
                helper.getConvertView().setOnClickListener(v -> {
                    // The numeric company id is turned into a String by concatenation. The cast
                    // requires the hosting activity to be a BaseActivity.
                    OrganInfoActivity.launch(item.getCompanyId() + "", (BaseActivity) getActivity());

                });

            }
        };
        organList.setAdapter(organAdapter);

        // The userId comes from SPUtil's stored login user, so this request assumes someone is
        // logged in. The callback is built with isArray true, so the response obj arrives as a
        // parsed Organ list in onGetRightResultList.
        BaseOkHttpClient.getInstance().get(getActivity(),
                type == 0 ? UrlConstant.COMPANY_GETLISTBYUSERID
                        : UrlConstant.COMPANY_GETUSERFAVOURITES,
                new BaseHttpParams("userId", String.valueOf(SPUtil.getLoginUser().getUserId())),
                new BaseHttpCallBack<Organ>(Organ.class, true) {
                    @Override
                    public void onGetRightResultList(ArrayList<Organ> object, String message) {
                        // Replaces the adapter's contents with the list just parsed.
                        organAdapter.setmDatas(object);
                    }
                });
        return rootView;
    }
}
