/*
 * Shows the logged-in user's profile and lets the user edit and save it. On creation it wires the
 * row click handlers, then fetches the user from the server. The reply fills the display views and
 * a set of pending fields (sex, address parts, birthday, skills, photo). The title's right button
 * toggles edit mode. While editing, row clicks open pickers that overwrite those pending fields.
 * Saving validates them, sends them in one update request, then reloads from the server. The head
 * image is uploaded separately, as soon as a camera or gallery result comes back.
 */
package com.selvirel.tenyear.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.BaseApplication;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.User;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.TimeUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearDialog;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

public class MyInfoActivity extends BaseActivity {
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the birthday picker.
     */
    private final static int DATA_PICKER_ID = 1;
    TextView userSex;
    TextView userAddr;
    TextView userSkill;
    EditText userName;
    TextView userBirthday;
    CustomDraweeView userIcon;

    /**
     * Starts false, so the screen opens read-only. Every row click checks it, and the title button
     * uses it to choose between entering edit mode and saving.
     */
    boolean canEdit;
    /**
     * Sex code 1 to 3 as mapped in setSexTextView. 0 means unset and blocks saving. The sex dialog
     * pre-checks index nowSex - 1, so 0 gives -1 and leaves no item checked.
     */
    int nowSex;
    /**
     * Filled by the server load or the address dialog. Only the province is checked before saving;
     * city and county are sent as they are.
     */
    String provinceS;
    String cityS;
    String countyS;
    /**
     * Either converted by TimeUtil from the server value or built by the date picker as
     * year-month-day without zero padding.
     */
    String birthday;
    /**
     * Opaque skills value, handed to ChooseSkillActivity and back, and turned into display text by
     * SPUtil.getSkillString.
     */
    String nowSkillString;
    /**
     * Photo URL, taken from the loaded user or from an upload response.
     */
    String userHead;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        userSex = findViewById(R.id.user_sex);
        userAddr = findViewById(R.id.user_addr);
        userSkill = findViewById(R.id.user_like);
        userBirthday = findViewById(R.id.user_brithday);

        userName = findViewById(R.id.user_name);
        final TenYearTitle title = findViewById(R.id.title_layout);
        title.setTitleText("我的信息");
        title.setTitleTextColor(getResources().getColor(R.color.c333333));
        title.setLeftImageAndClick(R.drawable.title_back_black, v -> finish());
        // Outside edit mode this button only enables editing. In edit mode it validates and saves,
        // and it leaves edit mode only after the server reports success.
        title.setRightTextAndClick(R.string.edit, v -> {
            if (canEdit) {
                // Checks run in this order. The first failure shows a toast and returns before any
                // request is made, so edit mode stays on.
                if (TextUtils.isEmpty(userName.getText().toString().trim())) {
                    ToastUtils.showToast(MyInfoActivity.this, "用户名不能为空");
                    return;
                }
                if (nowSex == 0) {
                    ToastUtils.showToast(MyInfoActivity.this, "请选择性别");

                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast(MyInfoActivity.this, "请选择您的生日");

                    return;
                }
                if (TextUtils.isEmpty(provinceS)) {
                    ToastUtils.showToast(MyInfoActivity.this, "请选择您的地址");

                    return;
                }
                if (TextUtils.isEmpty(nowSkillString)) {
                    ToastUtils.showToast(MyInfoActivity.this, "请选择您的特长");

                    return;
                }
                // Sends every pending field as query parameters of a GET request, with desc always
                // empty and userId taken from the stored login user.
                BaseOkHttpClient.getInstance().get(this,
                        UrlConstant.UPDATEUSERGET,
                        new BaseHttpParams("userId", SPUtil.getLoginUser().getUserId() + "")
                                .add("name", userName.getText().toString().trim())
                                .add("gender", nowSex + "")
                                .add("birthday", birthday)
                                .add("province", provinceS)
                                .add("city", cityS)
                                .add("county", countyS)
                                .add("skills", nowSkillString)
                                .add("desc", ""),
                        new BaseHttpCallBack<User>(User.class) {
                            @Override
                            public void onGetRightResult(User object, String message) {
                                // Reloads from the server, refreshing both the views and the
                                // stored login user before edit mode is turned off.
                                getUserData();
                                ToastUtils.showToast(MyInfoActivity.this, "保存成功 ");
                                canEdit = false;
                                userName.setEnabled(false);
                                title.setRightText("编辑");
                            }
                        });
            } else {
                // Only the name field is enabled or disabled; the other rows rely on canEdit.
                canEdit = true;
                userName.setEnabled(true);
                title.setRightText("完成");

            }
        });
        // Gaining focus clears the name. If the user leaves it blank, the empty-name check stops
        // the save.
        userName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                userName.setText("");
            }
        });
        userIcon = findViewById(R.id.my_head_icon);
        userIcon.setOnClickListener(v -> {
            if (canEdit)
                TenYearDialog.showChooseImageDialog(this);
        });
        findViewById(R.id.my_layout_2).setOnClickListener(v -> {
            if (canEdit) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择性别");
                String[] sex = {"男", "女", "保密"};
                // The dialog's index is 0-based while nowSex is 1-based. Picking the second item
                // gives which = 1, so nowSex becomes 2 and setSexTextView shows the matching
                // label.
                builder.setSingleChoiceItems(sex, nowSex - 1, (dialog, which) -> {
                    nowSex = which + 1;
                    setSexTextView();
                    dialog.dismiss();
                });
                builder.show();
            }
        });
        findViewById(R.id.my_layout_3).setOnClickListener(v -> {
            // The managed dialog API calls onCreateDialog once for this id and reuses that dialog
            // on later calls.
            if (canEdit)
                showDialog(DATA_PICKER_ID);
        });
        findViewById(R.id.my_layout_4).setOnClickListener(v -> {
            if (canEdit)
                new TenYearDialog.Builder(this)
                        .setTitle("请选择地区")
                        .setLeftBtn("取消", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setRightBtnForSpinner("确定", (province, city, county, dialog) -> {
                            provinceS = province;
                            cityS = city;
                            countyS = county;
                            userAddr.setText(province + city + county);
                            dialog.dismiss();
                        }).createAddrDialog().show();
        });
        findViewById(R.id.my_layout_5).setOnClickListener(v -> {
            if (canEdit)
                ChooseSkillActivity.launch(nowSkillString, this);
        });
        // Initial load. Until the reply arrives, the pending fields are empty and sex is 0.
        getUserData();
    }

    /**
     * Looks up the user by the stored id. A non-null reply overwrites the stored login user, every
     * pending field and the views, which discards any unsaved edits. A null reply changes nothing.
     */
    void getUserData() {
        BaseOkHttpClient.getInstance().get(this,
                UrlConstant.GETUSERBYID,
                new BaseHttpParams("userId", SPUtil.getLoginUser().getUserId() + ""),
                new BaseHttpCallBack<User>(User.class) {
                    @Override
                    public void onGetRightResult(User object, String message) {
                        if (object != null) {
                            SPUtil.setLoginUser(MyInfoActivity.this, object);
                            nowSex = object.getGender();
                            setSexTextView();
                            nowSkillString = object.getSkills();
                            userName.setText(object.getName());
                            provinceS = object.getProvince();
                            cityS = object.getCity();
                            countyS = object.getCounty();
                            userAddr.setText(provinceS + cityS + countyS);
                            userSkill.setText(SPUtil.getSkillString(nowSkillString));
                            // The converted form is used both for display and as the value sent on
                            // the next save.
                            birthday = TimeUtil.ConvertTime(object.getBirthday());
                            userBirthday.setText(birthday);
                            userHead = object.getPhoto();
                            userIcon.loadRoundPicByUrl(userHead);
                        }
                    }
                });

    }

    /**
     * Codes other than 1 to 3, including 0, leave the current text unchanged.
     */
    void setSexTextView() {
        switch (nowSex) {
            case 1:
                userSex.setText("男");
                break;
            case 2:
                userSex.setText("女");
                break;
            case 3:
                userSex.setText("保密");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled camera, gallery or skills screen
        // changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TenYearDialog.CHOOSECAMERA:
                    // The camera result is read from a fixed file in loadFolderName. If that file
                    // is missing, nothing is uploaded.
                    File f = new File(BaseApplication.loadFolderName, "camera_take.jpg");
                    if (f.exists()) {
                        // The upload URL is made by formatting the user id as argument 0 into
                        // UPLOADHEADIMAGE and is sent as a multipart POST. The returned string
                        // becomes the new photo URL, and the "upodata_user" broadcast tells other
                        // receivers that the user changed.
                        OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders())
                                .url(MessageFormat.format(UrlConstant.UPLOADHEADIMAGE,
                                        String.valueOf(SPUtil.getLoginUser().getUserId())))
                                .addFile("zhizhao", "zhizhao", f)
                                .build().execute(new BaseHttpCallBack<String>(String.class) {
                            @Override
                            public void onGetRightResult(String object, String message) {
                                userHead = object;
                                userIcon.loadRoundPicByUrl(userHead);
                                sendBroadcast(new Intent("upodata_user"));
                                ToastUtils.showToast(MyInfoActivity.this, "上传成功！");
                            }
                        }.setmContext(this));
                    }
                    break;
                // The picker returns its paths under "SELECTED_PHOTOS", and only the first path is
                // uploaded.
                case TenYearDialog.CHOOSEPHOTO:
                    if (data != null) {
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders())
                                .url(MessageFormat.format(UrlConstant.UPLOADHEADIMAGE,
                                        String.valueOf(SPUtil.getLoginUser().getUserId())))
                                .addFile("zhizhao", "zhizhao", new File(photos.get(0)))
                                .build().execute(new BaseHttpCallBack<String>(String.class) {
                            @Override
                            public void onGetRightResult(String object, String message) {
                                userHead = object;
                                userIcon.loadRoundPicByUrl(userHead);
                                sendBroadcast(new Intent("upodata_user"));
                                ToastUtils.showToast(MyInfoActivity.this, "上传成功！");
                            }
                        }.setmContext(this));
                    }
                    break;
                // Result of ChooseSkillActivity. It replaces the pending skills and refreshes
                // their display text.
                case 1000:
                    nowSkillString = data.getStringExtra("skills");
                    userSkill.setText(SPUtil.getSkillString(nowSkillString));
                    break;
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DATA_PICKER_ID:
                // The picker's month is 0-based, hence the +1. For example, choosing 5 March 2020
                // gives monthOfYear 2 and the string "2020-3-5". The dialog opens on 1 January
                // 2011.
                dialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
                    System.out.print(year + " " + monthOfYear + "  " + dayOfMonth);
                    birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    userBirthday.setText(birthday);
                }, 2011, 0, 1);
                break;
            default:
                // Any other id falls back to the default handling.
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }
}
