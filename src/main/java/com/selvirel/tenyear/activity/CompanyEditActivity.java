/*
 * Lets the logged-in user fill in and submit a verification application for an activity on behalf
 * of their company. launch passes an activity id and an optional earlier application, whose values
 * prefill the form, and onCreate also fetches the company record to show its name. The region
 * dialog and onActivityResult set the shared fields provinceS, cityS, countyS and zhizhao. The
 * submit handler checks those fields and the text inputs, then posts the form values inside the
 * URL with the licence image attached as a multipart file. A successful reply shows a toast and
 * closes the screen.
 */
package com.selvirel.tenyear.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.BaseApplication;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.ApplyActionEntity;
import com.selvirel.tenyear.entity.CompanyActivity;
import com.selvirel.tenyear.entity.Organ;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearDialog;
import com.selvirel.tenyear.view.TenYearTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

public class CompanyEditActivity extends BaseActivity {

    /**
     * Starts the screen; action_id is read back only on submit, where 0 is used if it is absent.
     * companyActivity may be null, which leaves the form blank, and onCreate reads it back with
     * getSerializableExtra.
     */
    public static void launch(int action_id, Context context, CompanyActivity companyActivity) {
        Intent intent = new Intent(context, CompanyEditActivity.class);
        intent.putExtra("action_id", action_id);
        intent.putExtra("companyActivity", companyActivity);
        context.startActivity(intent);
    }

    CompanyActivity companyActivity;
    /**
     * Region from the dialog or from the prefill; submit requires province and city but accepts an
     * empty county.
     */
    String provinceS;
    String cityS;
    String countyS;
    /**
     * Absolute path of the licence image, set only in onActivityResult; submit stops with a toast
     * while it is empty.
     */
    String zhizhao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_edit);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setTitleText("申请验证");
        title.setLeftImageAndClick(R.drawable.title_back_black, view -> finish());
        TextView companyName = findViewById(R.id.company_name);
        companyActivity = (CompanyActivity) getIntent().getSerializableExtra("companyActivity");
        // Both ids come from the stored login user; the name is set only when the reply holds a
        // non-null Organ, otherwise the view keeps its layout text.
        BaseOkHttpClient.getInstance().get(CompanyEditActivity.this, UrlConstant.COMPANY_GETBYID, new BaseHttpParams("companyId", "" + SPUtil.getLoginUser().getCompanyId()).add("userId", "" + SPUtil.getLoginUser().getUserId()), new BaseHttpCallBack<Organ>(Organ.class) {
            @Override
            public void onGetRightResult(Organ object, String message) {
                if (object != null) {
                    companyName.setText(object.getName());
                }
            }
        });

        TextView addr = findViewById(R.id.user_addr);
        // Confirming overwrites all three region fields together and shows them joined with no
        // separator, so province A, city B and county C display as ABC.
        findViewById(R.id.layout_1).setOnClickListener(view -> new TenYearDialog.Builder(CompanyEditActivity.this).setTitle("请选择地区").setLeftBtn("取消", (dialog, which) -> {
            dialog.dismiss();
        }).setRightBtnForSpinner("确定", (province, city, county, dialog) -> {
            provinceS = province;
            cityS = city;
            countyS = county;
            addr.setText(province + city + county);
            dialog.dismiss();
        }).createAddrDialog().show());

        EditText userNameE = findViewById(R.id.user_name);
        EditText userPhoneE = findViewById(R.id.user_phone);
        EditText reasonE = findViewById(R.id.reason);
        // Region fields are copied along with the text, so a resubmission passes the address check
        // without reopening the dialog.
        if (companyActivity != null) {
            userNameE.setText(companyActivity.getApplyBy());
            userPhoneE.setText(companyActivity.getPhone());
            reasonE.setText(companyActivity.getApplyReason());
            provinceS = companyActivity.getProvince();
            cityS = companyActivity.getCity();
            countyS = companyActivity.getCounty();
            addr.setText(provinceS + cityS + countyS);
        }

        // Checks run in a fixed order and stop at the first failure with a toast: name, phone
        // present, phone length, reason, licence image, then province and city.
        findViewById(R.id.submit).setOnClickListener(view -> {
            String userName = userNameE.getText().toString().trim();
            String userPhone = userPhoneE.getText().toString().trim();
            String reason = reasonE.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showToast(this, "请输入您的姓名");
                return;
            }
            if (TextUtils.isEmpty(userPhone)) {
                ToastUtils.showToast(this, "请输入您的电话");
                return;
            }
            // Counts characters after trimming and nothing else, so "12345" is rejected while
            // "123456" passes; digits are not checked.
            if (userPhone.length() < 6) {
                ToastUtils.showToast(this, "电话号码最少6位");
                return;
            }
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showToast(this, "请输入您的申请理由");
                return;
            }
            if (TextUtils.isEmpty(zhizhao)) {
                ToastUtils.showToast(this, "请选择您的执照");
                return;
            }
            if (TextUtils.isEmpty(provinceS) || TextUtils.isEmpty(cityS)) {
                ToastUtils.showToast(this, "请选择您的地址");
                return;
            }
            // User input is percent-encoded so it cannot alter the query string
            OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders()).url(MessageFormat.format(UrlConstant.APPLYACTIVITYFROMCOMPANY, getIntent().getIntExtra("action_id", 0) + "", "" + SPUtil.getLoginUser().getCompanyId(), Uri.encode(userName), Uri.encode(userPhone), Uri.encode(provinceS), Uri.encode(cityS), Uri.encode(countyS), Uri.encode(reason))).addFile("zhizhao", "zhizhao",
                    new File(zhizhao)).build().execute(new BaseHttpCallBack<ApplyActionEntity>(ApplyActionEntity.class){
                // Runs only on a successful reply; the returned object is unused, and finish
                // returns to the previous screen. setmContext passes this activity to the
                // callback.
                @Override
                public void onGetRightResult(ApplyActionEntity object, String message) {
                    ToastUtils.showToast(CompanyEditActivity.this,"提交验证成功！");
                    finish();
                }
            }.setmContext(this));
        });
        // The chosen photo or camera capture comes back through onActivityResult under the request
        // codes handled there.
        findViewById(R.id.upload_zhizhao).setOnClickListener(view -> {
            TenYearDialog.showChooseImageDialog(this);
        });
    }

    /**
     * Results other than RESULT_OK leave zhizhao unchanged. Picker results take the first path in
     * SELECTED_PHOTOS; camera results take the fixed camera_take.jpg in the app folder, and only
     * if that file exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo picker result
                case TenYearDialog.CHOOSEPHOTO:
                    if (data != null) {
                        List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        zhizhao = photos.get(0);
                    }
                    break;
                // camera capture result
                case TenYearDialog.CHOOSECAMERA:
                    File file = new File(BaseApplication.loadFolderName, "camera_take.jpg");
                    if (file.exists()) {
                        zhizhao = file.getAbsolutePath();
                    }
                default:
                    break;
            }
        }
    }
}
