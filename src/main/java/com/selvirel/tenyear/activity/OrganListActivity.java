/*
 * Shows a scrolling list of organisations fetched from the server and opens an organisation's
 * detail screen on tap. The adapter is attached to the RecyclerView empty, so the list starts
 * blank. A single GET request for the company list then fills it when the server answers. Each row
 * binds its name, short address and image from one Organ, and clicking the row passes that
 * organisation's company id on to OrganInfoActivity.
 */
package com.selvirel.tenyear.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Organ;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;

import java.util.ArrayList;

public class OrganListActivity extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_list);
        TenYearTitle titleLayout = findViewById(R.id.title_layout);
        titleLayout.setLeftImageAndClick(R.drawable.title_back_black, v -> finish());
        titleLayout.setTitleText("机构列表");
        RecyclerView recyclerView = findViewById(R.id.organ_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The same LinearLayoutManager given to the RecyclerView is also handed to the adapter, so
        // both share one layout manager instance.
        CommonSingleTypeAdapter<Organ> adapter = new CommonSingleTypeAdapter<Organ>(this, R.layout.item_organ_list, layoutManager) {
            @Override
            public void convert(RecyclerViewHolder helper, Organ item) {
                // Runs once per bound row, so the views and the click listener are re-set each
                // time a recycled holder is reused for a different Organ.
                helper.setText(R.id.organ_name, item.getName());
                helper.setText(R.id.organ_addr, item.getAddressShort());
                helper.setRectangleImageByUrl(R.id.organ_icon, item.getPhoto());
                // The company id is turned into a String by concatenating it with an empty string,
                // because the detail screen is launched with a String id.
                helper.getConvertView().setOnClickListener(v -> OrganInfoActivity.launch(item.getCompanyId() + "", OrganListActivity.this));
            }
        };
        recyclerView.setAdapter(adapter);

        // The request asks for entries starting at offset 0 with a count of 100, so only that
        // first block is ever requested and no further page is loaded.
        BaseOkHttpClient.getInstance().get(this
                , UrlConstant.COMPANY_GETLIST
                , new BaseHttpParams("start", "0").add("count", "100")
                , new BaseHttpCallBack<Organ>(Organ.class,true){
                    @Override
                    public void onGetRightResultList(ArrayList<Organ> object, String message) {
                        // Runs when the list result arrives and hands the parsed Organ list to the
                        // adapter, which is how the initially empty list gets its rows.
                        adapter.setmDatas(object);
                    }
                });
    }
}
