/*
 * Tests the mine tab and the two info editors against the backend. New user 4 picks the personal
 * type and uploads a head image. Organisation user 3 sees the organisation's name and city, with a
 * link to its stars. User 1 and organisation 1 are edited field by field through the screens'
 * dialogs. Each save is first refused for an empty required field, and the stored row is then read
 * back from Users or Companies. The organisation test first opens its editor before startMain has
 * stored the type maps and finds the scope list empty.
 */
package com.selvirel.tenyear;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.selvirel.tenyear.activity.CommpanyInfoActivity;
import com.selvirel.tenyear.activity.MainActivity;
import com.selvirel.tenyear.activity.MyInfoActivity;
import com.selvirel.tenyear.activity.MyOrganActivity;
import com.selvirel.tenyear.activity.MyStarActivity;
import com.selvirel.tenyear.fragment.MainMyFragment;
import com.selvirel.tenyear.util.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, my info and the organisation's info. */
public class ProfileTest extends AppTestCase {

    @Test
    public void mineChoosesAUserTypeAndUploadsTheHeadImage() throws IOException {
        logIn(4);
        MainActivity main = launch(MainActivity.class);
        View mine = fragments(main.getSupportFragmentManager(), MainMyFragment.class).get(0).getView();
        // User 4 has no type yet, so the tab shows the type choice and hides the user info until a
        // type is picked.
        waitFor("the type choice", () -> mine.findViewById(R.id.choose_type).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.user_info).getVisibility());
        assertEquals("新用户", text(mine, R.id.user_name));

        // Picking the personal type stores UserType 2 both in the server's row and in SPUtil's
        // login user. It also turns the fourth link into 我的机构, which opens MyOrganActivity.
        mine.findViewById(R.id.personal_user).performClick();
        waitFor("the links", () -> mine.findViewById(R.id.user_info).getVisibility() == View.VISIBLE);
        assertEquals("我的机构", text(mine, R.id.change_text));
        assertEquals(2, record("Users", "UserId", 4).getIntValue("UserType"));
        assertEquals("the stored user", 2, SPUtil.getLoginUser().getUserType());
        mine.findViewById(R.id.my_layout4).performClick();
        assertEquals(MyOrganActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Tapping the head icon starts a photo pick. pickPhoto answers it with head.png, and the
        // upload counts as done once the user's Photo field is set.
        mine.findViewById(R.id.user_icon).performClick();
        pickPhoto(main, pictureFile("head.png"));
        waitForToast("上传成功！");
        assertNotEquals(null, record("Users", "UserId", 4).getString("Photo"));
    }

    @Test
    public void mineShowsTheOrganisationForAnOrganisationUser() {
        logIn(3);
        MainActivity main = launch(MainActivity.class);
        View mine = fragments(main.getSupportFragmentManager(), MainMyFragment.class).get(0).getView();
        // For organisation user 3 the tab shows the organisation's name and city instead of a
        // person's. The fourth link reads 我的童星 and opens MyStarActivity.
        waitFor("the organisation", () -> text(mine, R.id.user_city).equals("浙江省杭州市"));
        assertEquals("阳光艺术学校", text(mine, R.id.user_name));
        assertEquals("我的童星", text(mine, R.id.change_text));
        mine.findViewById(R.id.my_layout4).performClick();
        assertEquals(MyStarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myInfoIsEditedAndSaved() throws IOException {
        startMain();
        logIn(1);
        MyInfoActivity info = launch(MyInfoActivity.class);
        waitFor("my info", () -> text(info, R.id.user_name).equals("小雨"));
        assertEquals("女", text(info, R.id.user_sex));
        assertEquals("2012-03-05", text(info, R.id.user_brithday));
        assertEquals("浙江省杭州市西湖区", text(info, R.id.user_addr));
        assertEquals("钢琴 舞蹈 ", text(info, R.id.user_like));

        // The title's right text is clicked once before any field changes. The next click, with
        // the name emptied, is refused with 用户名不能为空.
        click(info, R.id.yyt_title_right_text);
        type(info, R.id.user_name, "");
        click(info, R.id.yyt_title_right_text);
        assertEquals("用户名不能为空", lastToast());
        type(info, R.id.user_name, "小雨点");

        click(info, R.id.my_layout_2);
        // Item 2 of the sex dialog is 保密, which the save stores as Gender 3.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("保密", text(info, R.id.user_sex));

        click(info, R.id.my_layout_3);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 4 is May. The screen shows 2012-5-6
        // without zero padding, and the stored value is 2012-05-06T00:00:00.
        date.updateDate(2012, 4, 6);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2012-5-6", text(info, R.id.user_brithday));

        click(info, R.id.my_layout_4);
        View address = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming before the province, city and county lists have loaded leaves the shown
        // address unchanged.
        address.findViewById(R.id.dialog_right_btn).performClick();
        assertEquals("no lists yet, nothing chosen", "浙江省杭州市西湖区", text(info, R.id.user_addr));
        Spinner province = address.findViewById(R.id.province_select);
        Spinner city = address.findViewById(R.id.city_select);
        Spinner county = address.findViewById(R.id.county_select);
        waitFor("provinces", () -> province.getCount() == 2 && county.getCount() == 2);
        // Province index 1 loads Jiangsu, with 南京市 and 玄武区 first in the city and county lists.
        province.setSelection(1);
        waitFor("Jiangsu's cities", () -> "南京市".equals(city.getItemAtPosition(0)) && "玄武区".equals(county.getItemAtPosition(0)));
        finishRequests(); // the spinner reports a selection twice: a user waits for the second answer too
        // City index 1 is 苏州市, whose first county is 姑苏区. The confirm button takes the three
        // first-shown names, and the save stores the city as 苏州市.
        city.setSelection(1);
        waitFor("Suzhou's counties", () -> "姑苏区".equals(county.getItemAtPosition(0)));
        address.findViewById(R.id.dialog_right_btn).performClick();
        assertEquals("江苏省苏州市姑苏区", text(info, R.id.user_addr));

        // choose taps the listed skill items, and each tap toggles one skill. Items 0 and 1 clear
        // the stored 钢琴 and 舞蹈, and a save with no skill is then refused.
        choose(info, R.id.my_layout_5, 0, 1);
        assertEquals("no skill, an empty row", "", text(info, R.id.user_like));
        click(info, R.id.yyt_title_right_text);
        assertEquals("请选择您的特长", lastToast());

        // Items 0 and 4 select 钢琴 and 绘画, which are stored as keys 1;5;.
        choose(info, R.id.my_layout_5, 0, 4);
        assertEquals("钢琴 绘画 ", text(info, R.id.user_like));

        click(info, R.id.my_head_icon);
        pickPhoto(info, pictureFile("me.png"));
        waitForToast("上传成功！");

        click(info, R.id.yyt_title_right_text);
        waitForToast("保存成功 ");
        JSONObject user = record("Users", "UserId", 1);
        assertEquals("小雨点", user.getString("Name"));
        assertEquals(3, user.getIntValue("Gender"));
        assertEquals("2012-05-06T00:00:00", user.getString("Birthday"));
        assertEquals("苏州市", user.getString("City"));
        assertEquals("1;5;", user.getString("Skills"));
        // The saved Photo must no longer be the head.png address, which shows that the me.png
        // upload reached the row.
        assertNotEquals("http://127.0.0.1:18081/files/head.png", user.getString("Photo"));
    }

    @Test
    public void organisationInfoIsEditedAndSaved() {
        logIn(3);
        // Opened before startMain, so no teacher or student scopes are stored. The student scope
        // dialog then lists nothing, and the clicks on the title and the teacher row also run
        // without the maps.
        CommpanyInfoActivity early = launch(CommpanyInfoActivity.class);
        click(early, R.id.yyt_title_right_text);
        click(early, R.id.commpany_layout_2);
        click(early, R.id.commpany_layout_3);
        assertEquals("no scopes stored yet, nothing to choose", 0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());

        // startMain stores the maps. Logging in again and reopening the editor shows the
        // organisation's scopes and courses as labels.
        startMain();
        logIn(3);
        CommpanyInfoActivity info = launch(CommpanyInfoActivity.class);
        waitFor("the organisation", () -> text(info, R.id.company_name_edit).equals("阳光艺术学校"));
        assertEquals("10-50人", text(info, R.id.teacher_nub));
        assertEquals("100-500人", text(info, R.id.student_nub));
        assertEquals("音乐 美术 ", text(info, R.id.class_type));

        click(info, R.id.yyt_title_right_text);
        type(info, R.id.miaosu_edit, "");
        click(info, R.id.yyt_title_right_text);
        assertEquals("机构描述不能为空", lastToast());
        type(info, R.id.miaosu_edit, "新的描述");

        click(info, R.id.commpany_layout_2);
        // Item 2 of the teacher scopes is 50人以上, stored as TeacherScope 3. Item 0 of the student
        // scopes is 100人以下, stored as StudentScope 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("50人以上", text(info, R.id.teacher_nub));
        click(info, R.id.commpany_layout_3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("100人以下", text(info, R.id.student_nub));

        // Item 0 adds 语文 to 音乐 and 美术. Courses are stored in key order as 1;4;5;.
        choose(info, R.id.commpany_layout_5, 0);
        assertEquals("语文 音乐 美术 ", text(info, R.id.class_type));

        click(info, R.id.yyt_title_right_text);
        waitForToast("修改成功");
        JSONObject organ = record("Companies", "CompanyId", 1);
        assertEquals("新的描述", organ.getString("Desc"));
        assertEquals(3, organ.getIntValue("TeacherScope"));
        assertEquals(1, organ.getIntValue("StudentScope"));
        assertEquals("1;4;5;", organ.getString("Courses"));
    }
}
