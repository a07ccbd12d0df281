/*
 * Shows an organization's profile, loads it from the server and lets the user edit and save it.
 * getData fetches the record for the logged-in user's company and fills both the views and the
 * fields holding teacher scope, student scope, region parts and course string. The save request is
 * built from those fields, not from the picker labels on screen. The first tap on the title's
 * right text switches to edit mode, and the second tap validates the input, submits it, then
 * reloads it through getData. Photo and course choices come back through onActivityResult, which
 * either uploads the image or stores the new course string.
 */
package com.selvirel.tenyear.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.BaseApplication;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Organ;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearDialog;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

public class CommpanyInfoActivity extends BaseActivity {

    CustomDraweeView commpanyIcon;
    EditText companyName;
    EditText desc;
    TextView teacherNum;
    TextView studentNum;
    TextView companyAddr;
    TextView classType;
    /**
     * Numeric scope key found by mapping the chosen label through SPUtil; 0 counts as "not set"
     * and blocks saving, and the same holds for nowTypeStudent.
     */
    int nowTypeTeacher;
    int nowTypeStudent;
    /**
     * Course string as received from the server or from request 1000; it is sent unchanged as the
     * "courses" parameter.
     */
    String nowCourseString;
    String provinceS;
    String cityS;
    String countyS;
    /**
     * Gates the icon click and every picker below; it becomes true on the first title tap and
     * returns to false only after a successful save.
     */
    boolean isEdit = false;
    String userHead;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        commpanyIcon = findViewById(R.id.company_icon);
        companyName = findViewById(R.id.company_name_edit);
        desc = findViewById(R.id.miaosu_edit);
        teacherNum = findViewById(R.id.teacher_nub);
        studentNum = findViewById(R.id.student_nub);
        companyAddr = findViewById(R.id.company_addr);
        classType = findViewById(R.id.class_type);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setTitleText("我的信息");
        title.setLeftImageAndClick(R.drawable.title_back_black, v -> finish());
        // The same button toggles between entering edit mode and submitting, so the label switches
        // between "编辑" and "完成" to match isEdit.
        title.setRightTextAndClick("编辑", v -> {
            if (!isEdit) {
                isEdit = true;
                title.setRightText("完成");
                companyName.setEnabled(true);
                desc.setEnabled(true);
            } else {
                // Checks run in order and only the first failing one shows its toast; nothing is
                // sent until every check passes.
                if (TextUtils.isEmpty(companyName.getText().toString().trim())) {
                    ToastUtils.showToast(CommpanyInfoActivity.this, "机构名称不能为空");
                } else if (TextUtils.isEmpty(desc.getText().toString().trim())) {
                    ToastUtils.showToast(CommpanyInfoActivity.this, "机构描述不能为空");
                } else if (nowTypeTeacher == 0) {
                    ToastUtils.showToast(CommpanyInfoActivity.this, "教师人数不能为空");
                } else if (nowTypeStudent == 0) {
                    ToastUtils.showToast(CommpanyInfoActivity.this, "生员人数不能为空");
                } else if (TextUtils.isEmpty(provinceS)) {
                    ToastUtils.showToast(CommpanyInfoActivity.this, "地址不能为空");
                } else if (TextUtils.isEmpty(nowCourseString)) {
                    ToastUtils.showToast(CommpanyInfoActivity.this, "课程不能为空");
                } else {
                    // Sends the update as a GET with the company id of the logged-in user;
                    // "address" is always sent empty, and city and county are not checked, only
                    // province.
                    BaseOkHttpClient.getInstance().get(this, UrlConstant.UPDATECOMPANYGET,
                            new BaseHttpParams("companyId", SPUtil.getLoginUser().getCompanyId() + "")
                                    .add("name", companyName.getText().toString().trim())
                                    .add("desc", desc.getText().toString().trim())
                                    .add("teacherScope", nowTypeTeacher + "")
                                    .add("studentScope", nowTypeStudent + "")
                                    .add("province", provinceS)
                                    .add("city", cityS)
                                    .add("county", countyS)
                                    .add("courses", nowCourseString)
                                    .add("address", ""), new BaseHttpCallBack<Organ>(Organ.class) {
                        @Override
                        public void onGetRightResult(Organ object, String message) {

                            // On success the screen leaves edit mode and refetches, so the views
                            // show what the server now holds rather than the local edits.
                            isEdit = false;
                            CommpanyInfoActivity.this.getData();
                            title.setRightText("编辑");
                            companyName.setEnabled(false);
                            desc.setEnabled(false);
                            // Two broadcasts go out so that listeners for either the user update
                            // or CHANGE_ORGAN_INFO can refresh.
                            CommpanyInfoActivity.this.sendBroadcast(new Intent("upodata_user"));
                            ToastUtils.showToast(CommpanyInfoActivity.this, "修改成功");
                            CommpanyInfoActivity.this.sendBroadcast(new Intent(CHANGE_ORGAN_INFO));
                        }
                    });
                }
            }
        });
        // Gaining focus wipes the name, so a user who taps the field and then saves without typing
        // is stopped by the empty-name check.
        companyName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                companyName.setText("");
            }
        });
        // The chooser's result returns through onActivityResult as CHOOSEPHOTO or CHOOSECAMERA.
        commpanyIcon.setOnClickListener(view -> {
            if (isEdit) {
                TenYearDialog.showChooseImageDialog(this);
            }
        });
        findViewById(R.id.commpany_layout_2).setOnClickListener(view -> {
            if (isEdit) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommpanyInfoActivity.this);
                builder.setTitle("请选择");
                //    指定下拉列表的显示数据
                final CharSequence[] teacherNums = SPUtil.getTeacherTypesArray();
                //    设置一个下拉的列表选择项
                builder.setSingleChoiceItems(teacherNums, -1, (dialog, which) -> {
                    teacherNum.setText(teacherNums[which]);
                    nowTypeTeacher = Integer.parseInt(SPUtil.getTeacherTypeKey(teacherNums[which].toString()));
                    dialog.dismiss();
                });
                builder.create().show();
            }
        });
        findViewById(R.id.commpany_layout_3).setOnClickListener(view -> {
            if (isEdit) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommpanyInfoActivity.this);
                builder.setTitle("请选择");
                //    指定下拉列表的显示数据
                final CharSequence[] studentNums = SPUtil.getStudentTypesArray();
                //    设置一个下拉的列表选择项
                builder.setSingleChoiceItems(studentNums, -1, (dialog, which) -> {
                    studentNum.setText(studentNums[which]);
                    nowTypeStudent = Integer.parseInt(SPUtil.getStudentTypeKey(studentNums[which].toString()));
                    dialog.dismiss();
                });
                builder.create().show();
            }
        });
        findViewById(R.id.commpany_layout_4).setOnClickListener(view -> {
            if (isEdit) {
                new TenYearDialog.Builder(CommpanyInfoActivity.this)
                        .setTitle("请选择地区")
                        .setLeftBtn("取消", (dialog, which) -> dialog.dismiss())
                        .setRightBtnForSpinner("确定", (province, city, county, dialog) -> {
                            provinceS = province;
                            cityS = city;
                            countyS = county;
                            companyAddr.setText(province + city + county);
                            dialog.dismiss();
                        }).createAddrDialog().show();
            }
        });
        findViewById(R.id.commpany_layout_5).setOnClickListener(view -> {
            if (isEdit) {
                // Passes the current course string so the chooser can start from it; the result
                // arrives with request code 1000.
                ChooseConstantActivity.launch(nowCourseString, this);
            }
        });
        getData();
    }

    /**
     * Loads the organization by company id and user id; it is called on creation and again after
     * each successful save.
     */
    void getData() {
        BaseOkHttpClient.getInstance().get(this, UrlConstant.COMPANY_GETBYID,
                new BaseHttpParams("companyId", SPUtil.getLoginUser().getCompanyId() + "")
                        .add("userId", SPUtil.getLoginUser().getUserId() + ""), new BaseHttpCallBack<Organ>(Organ.class) {
            @Override
            public void onGetRightResult(Organ object, String message) {
                // A null body leaves every view and field as it was.
                if (object != null) {
                    commpanyIcon.loadRoundPicByUrl(object.getPhoto());
                    companyName.setText(object.getName());
                    provinceS = object.getProvince();
                    cityS = object.getCity();
                    countyS = object.getCounty();
                    companyAddr.setText(provinceS + cityS + countyS);
                    desc.setText(object.getDesc());
                    nowTypeTeacher = object.getTeacherScope();
                    nowTypeStudent = object.getStudentScope();
                    // Turns the stored numeric keys back into their display labels, the reverse of
                    // the picker lookups.
                    teacherNum.setText(SPUtil.getTeacherTypesByKey(nowTypeTeacher + ""));
                    studentNum.setText(SPUtil.getStudentTypesByKey(nowTypeStudent + ""));
                    nowCourseString = object.getCourses();
                    // The raw course string is kept for saving, while SPUtil turns it into
                    // readable text for display.
                    classType.setText(SPUtil.getCourseString(nowCourseString));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled picker, is ignored, and the current state stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TenYearDialog.CHOOSEPHOTO:// 从相册获取图片
                    if (data != null) {
                        // Only the first selected path is uploaded; the upload URL is filled in
                        // with the logged-in user's id.
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders())
                                .url(MessageFormat.format(UrlConstant.UPLOADHEADIMAGE,
                                        String.valueOf(SPUtil.getLoginUser().getUserId())))
                                .addFile("company", "company", new File(photos.get(0)))
                                .build().execute(new BaseHttpCallBack<String>(String.class) {
                            @Override
                            public void onGetRightResult(String object, String message) {
                                CommpanyInfoActivity.this.sendBroadcast(new Intent("upodata_user"));
                                // The upload's string response is used as the picture URL and
                                // shown at once, without calling getData.
                                userHead = object;
                                commpanyIcon.loadRoundPicByUrl(userHead);
                                ToastUtils.showToast(CommpanyInfoActivity.this, "上传成功！");
                                CommpanyInfoActivity.this.sendBroadcast(new Intent(CHANGE_ORGAN_INFO));
                            }
                        }.setmContext(this));
                    }
                    break;
                case TenYearDialog.CHOOSECAMERA:// 调用照相机返回图片文件
                    // The camera writes to a fixed file name in the app's load folder, and the
                    // upload happens only if that file exists.
                    File tempFile = new File(BaseApplication.loadFolderName, "camera_take.jpg");
                    if (tempFile.exists()) {
                        OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders())
                                .url(MessageFormat.format(UrlConstant.UPLOADHEADIMAGE,
                                        String.valueOf(SPUtil.getLoginUser().getUserId())))
                                .addFile("company", "company", tempFile)
                                .build().execute(new BaseHttpCallBack<String>(String.class) {
                            @Override
                            public void onGetRightResult(String object, String message) {
                                // Same handling as the album upload, though here the change
                                // broadcast comes before the toast.
                                CommpanyInfoActivity.this.sendBroadcast(new Intent("upodata_user"));
                                userHead = object;
                                commpanyIcon.loadRoundPicByUrl(userHead);
                                CommpanyInfoActivity.this.sendBroadcast(new Intent(CHANGE_ORGAN_INFO));
                                ToastUtils.showToast(CommpanyInfoActivity.this, "上传成功！");
                            }
                        }.setmContext(this));
                    }
                    break;
                // Request code 1000 matches the course chooser launch; its "skills" extra replaces
                // the course string, which is saved only when the user taps "完成".
                case 1000:// 获取课程
                    nowCourseString = data.getStringExtra("skills");
                    classType.setText(SPUtil.getCourseString(nowCourseString));
                    break;
            }
        }
    }

    /**
     * Broadcast action sent after each successful save or photo upload so that receivers can
     * refresh the organization data.
     */
    public static final String CHANGE_ORGAN_INFO = "Change_organ_info";

}
