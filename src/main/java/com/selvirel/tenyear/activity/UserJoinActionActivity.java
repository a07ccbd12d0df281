/*
 * Builds the contest sign-up form, prefilled from the logged-in user that SPUtil returns, and
 * sends it as one GET request. The user's edits are kept in fields. Address parts come from a
 * dialog, the birthday from a date picker, and the skills and company from activities that report
 * back through onActivityResult. The submit handler reads those fields together with the views and
 * the launch extras "action_id" and "action_type". It URL-encodes the text values and fills them
 * into the APPLYACTIVITYFROMUSER URL pattern with MessageFormat.
 */
package com.selvirel.tenyear.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Organ;
import com.selvirel.tenyear.entity.User;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.TimeUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearDialog;
import com.selvirel.tenyear.view.TenYearTitle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public class UserJoinActionActivity extends BaseActivity {
    /**
     * Dialog id that showDialog passes to onCreateDialog, which matches it to build the birthday
     * picker.
     */
    private static final int DATA_PICKER_ID = 1;
    TextView skillT;
    String skillS;
    TextView userBirthday;
    /**
     * These start as the stored user's address and are replaced by the address dialog. Submit
     * sends them as three separate values, not the joined label.
     */
    String provinceS, cityS, countyS;
    /**
     * Stays 0 until a result with request code 1001 supplies a company.
     */
    int organId;

    public static void launch(int actionId, int actionType, BaseActivity activity) {
        Intent intent = new Intent(activity, UserJoinActionActivity.class);
        intent.putExtra("action_id", actionId);
        intent.putExtra("action_type", actionType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_join);

        TenYearTitle title = findViewById(R.id.title_layout);
        title.setTitleText("选手报名");
        title.setLeftImageAndClick(R.drawable.title_back_black, v -> finish());

        // For action type 2 the company row is hidden, and submit sends 0 as the organ id whatever
        // organId holds.
        if (getIntent().getIntExtra("action_type", 0) == 2)
            findViewById(R.id.choose_company_layout).setVisibility(View.GONE);

        findViewById(R.id.choose_company_layout).setOnClickListener(v ->
                ChooseCompanyActivity.launch(getIntent().getIntExtra("action_id", 0), this));

        EditText userName = findViewById(R.id.user_name);
        userName.setText(SPUtil.getLoginUser().getName());

        TextView addrText = findViewById(R.id.addr_text);
        provinceS = SPUtil.getLoginUser().getProvince();
        cityS = SPUtil.getLoginUser().getCity();
        countyS = SPUtil.getLoginUser().getCounty();
        addrText.setText(provinceS + cityS + countyS);

        userBirthday = findViewById(R.id.choose_birthday);
        userBirthday.setText(TimeUtil.ConvertTime(SPUtil.getLoginUser().getBirthday()));
        userBirthday.setOnClickListener(v -> {
            showDialog(DATA_PICKER_ID);
        });

        final Spinner userSexSpinner = findViewById(R.id.user_sex);
        // Stored gender g selects spinner position g-1, and 0 also selects position 0. Submit
        // sends position+1, so a stored 2 goes back as 2 but a stored 0 goes out as 1.
        userSexSpinner.setSelection(SPUtil.getLoginUser().getGender() == 0 ? 0 : SPUtil.getLoginUser().getGender() - 1);

        findViewById(R.id.layout_addr).setOnClickListener(v -> {
            TenYearDialog.Builder builder = new TenYearDialog.Builder(this);
            builder.setTitle("请选择地址").setLeftBtn("取消", (dialog, which) -> {
                dialog.dismiss();
            }).setRightBtnForSpinner("确定", (province, city, county, dialog) -> {
                provinceS = province;
                cityS = city;
                countyS = county;
                addrText.setText(provinceS + cityS + countyS);
                dialog.dismiss();
            }).createAddrDialog().show();
        });

        skillS = SPUtil.getLoginUser().getSkills();
        skillT = findViewById(R.id.techang);
        skillT.setText(SPUtil.getSkillString(skillS));
        findViewById(R.id.skill_layout).setOnClickListener(v -> {
            ChooseSkillActivity.launch(skillS, this);
        });

        EditText other = findViewById(R.id.other_input);
        findViewById(R.id.submit).setOnClickListener(v -> {
            String url = UrlConstant.APPLYACTIVITYFROMUSER;
            // The ids are turned into strings with "" + because MessageFormat formats number
            // arguments by locale and would turn 12345 into "12,345". The sex value stays a small
            // number, so it prints plainly. Every free-text value passes through encodeParam so it
            // is safe inside the query string.
            BaseOkHttpClient.getInstance().get(this, MessageFormat.format(url, "" + getIntent().getIntExtra("action_id", 0),
                    "" + SPUtil.getLoginUser().getUserId(),
                    "" + (getIntent().getIntExtra("action_type", 0) == 2 ? 0 : organId),
                    encodeParam(userName.getText().toString().trim()),
                    userSexSpinner.getSelectedItemPosition() + 1,
                    encodeParam(userBirthday.getText().toString().trim()),
                    encodeParam(provinceS), encodeParam(cityS), encodeParam(countyS), encodeParam(skillS),
                    encodeParam(other.getText().toString().trim())
                    ), null, new BaseHttpCallBack<User>(User.class) {
                @Override
                public void onGetRightResult(User object, String rawResult) {
                    ToastUtils.showToast(UserJoinActionActivity.this, "报名成功!");
                }
            });
        });
    }

    /**
     * Null stays null, which MessageFormat then prints as "null". If UTF-8 is reported as
     * unsupported, the raw value is returned unencoded.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DATA_PICKER_ID:
                // The picker always opens on 1 January 2011, not on the current birthday.
                dialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth)
                        -> {
                    // The picker's month starts at zero, hence the +1. Picking 5 March 2011 gives
                    // "2011.3.5", which submit sends URL-encoded.
                    userBirthday.setText(year + "." + (monthOfYear + 1) + "." + dayOfMonth);
                }, 2011, 0, 1);
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when the other screen returned RESULT_OK. Request code 1000
        // carries a "skills" string and 1001 a serialized Organ under "organ_choose".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    skillS = data.getStringExtra("skills");
                    // The raw skills string is kept for submit, and SPUtil.getSkillString supplies
                    // the text shown on screen.
                    skillT.setText(SPUtil.getSkillString(skillS));
                    break;
                case 1001:
                    Organ organ = (Organ) data.getSerializableExtra("organ_choose");
                    // The company id is what submit sends as the organ id, unless the action type
                    // is 2.
                    organId = organ.getCompanyId();
                    TextView companyName = findViewById(R.id.company_name);
                    companyName.setText(organ.getName());
                    break;
            }
        }
    }
}
