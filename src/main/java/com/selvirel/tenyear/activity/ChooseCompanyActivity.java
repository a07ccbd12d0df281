/*
 * Lets the logged-in user choose an organization for applying to an activity, and returns that
 * choice to the calling screen. launch starts this screen for a result with request code 1001 and
 * the activity id. onCreate loads the organizations available for this user and activity into a
 * vertical list. Tapping a row returns that Organ under "organ_choose" with RESULT_OK and closes
 * the screen.
 */
package com.selvirel.tenyear.activity;

import android.content.Intent;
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
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;

import java.util.ArrayList;

/**
 * 选择机构名称
 */

public class ChooseCompanyActivity extends BaseActivity {
    /**
     * The caller should match request code 1001 in onActivityResult and read "organ_choose".
     * Leaving through the back icon finishes without setResult, so the caller receives
     * RESULT_CANCELED.
     */
    public static void launch(int activityId, BaseActivity from){
        Intent i = new Intent(from, ChooseCompanyActivity.class);
        i.putExtra("activityId",activityId);
        from.startActivityForResult(i, 1001);
    }
    /**
     * Kept as a field so that the asynchronous HTTP callback can fill it.
     */
    CommonSingleTypeAdapter<Organ> companyAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setLeftImageAndClick(R.drawable.title_back_black, view -> finish());
        title.setTitleText("选择您所在的机构");

        RecyclerView companyList = findViewById(R.id.company_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        companyList.setLayoutManager(manager);

        companyAdapter = new CommonSingleTypeAdapter<Organ>(ChooseCompanyActivity.this,R.layout.item_choose_organ, manager) {
            @Override
            public void convert(RecyclerViewHolder helper, Organ item) {
                helper.setRectangleImageByUrl(R.id.organ_image,item.getPhoto());
                helper.setText(R.id.organ_name,item.getName());
                helper.getConvertView().setOnClickListener(v -> {
                    // A fresh Intent carries only the chosen organization back to the caller.
                    Intent i = new Intent();
                    // The whole Organ object is put in the extra, so the caller gets the item
                    // exactly as it was bound to this row.
                    i.putExtra("organ_choose",item);
                    setResult(RESULT_OK,i);
                    finish();
                });
            }
        };
        companyList.setAdapter(companyAdapter);
        // This needs a stored login user, which supplies userId. activityId comes from the extra,
        // with 0 as the fallback.
        BaseOkHttpClient.getInstance().get(this, UrlConstant.GETAVAILABLECOMPANYFORUSERTOAPPLYACTIVITY, new BaseHttpParams("userId", String.valueOf(SPUtil.getLoginUser().getUserId())).add("activityId",""+getIntent().getIntExtra("activityId",0)), new BaseHttpCallBack<Organ>(Organ.class,true) {
            @Override
            public void onGetRightResultList(ArrayList<Organ> object, String message) {
                // The server's list replaces the adapter's data once the request succeeds.
                companyAdapter.setmDatas(object);
            }
        });
    }
}
