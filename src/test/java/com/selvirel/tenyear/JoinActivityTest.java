/*
 * Drives the join screen for activity 1 of type 1 from start to finish. The main screen is started
 * first, then user 1203 is set up and logged in. The test checks the profile fields shown, picks
 * the second organisation in the chooser, adds a skill, sets sex and a note, and submits. It then
 * finds the stored join in the backend's UserJoins table and checks each field that was sent.
 */
package com.selvirel.tenyear;

import android.content.Intent;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.selvirel.tenyear.activity.ChooseCompanyActivity;
import com.selvirel.tenyear.activity.UserJoinActionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A personal user joins a type-1 activity through one of the organisations that applied for it. */
public class JoinActivityTest extends AppTestCase {

    @Test
    public void joinsWithTheChosenOrganisationSexAndSkills() {
        startMain();
        // Gives the Users row with UserId 2 the id 1203 before logging in as 1203, so the name,
        // address, birthday and skill checked below come from that row.
        record("Users", "UserId", 2).put("UserId", 1203);
        logIn(1203);
        UserJoinActionActivity join = Robolectric.buildActivity(UserJoinActionActivity.class,
                new Intent().putExtra("action_id", 1).putExtra("action_type", 1)).setup().get();
        assertEquals("小明", text(join, R.id.user_name));
        assertEquals("江苏省南京市玄武区", text(join, R.id.addr_text));
        assertEquals("2011-07-01", text(join, R.id.choose_birthday));
        assertEquals("小提琴 ", text(join, R.id.techang));

        // The chooser is opened through the layout click and taken from the join screen's next
        // started activity, then waited on until its list has two rows.
        click(join, R.id.choose_company_layout);
        ChooseCompanyActivity chooser = next(join);
        waitForRows(chooser.getWindow().getDecorView(), R.id.company_list, 2);
        // Row 1 is the second organisation. The click finishes the chooser, and returnResult hands
        // its result back to the join screen, which then shows 星光少儿舞蹈团 and later submits CompanyId
        // 2.
        row(chooser.findViewById(R.id.company_list), 1).performClick();
        assertTrue(chooser.isFinishing());
        returnResult(join, chooser);
        assertEquals("星光少儿舞蹈团", text(join, R.id.company_name));

        // Item 0 of the skill dialog adds 钢琴 in front of the existing 小提琴, so the stored Skills
        // become keys 1 and 3, written 1;3;.
        choose(join, R.id.skill_layout, 0);
        assertEquals("钢琴 小提琴 ", text(join, R.id.techang));

        ((Spinner) join.findViewById(R.id.user_sex)).setSelection(1);
        type(join, R.id.other_input, "第一次参加");
        click(join, R.id.submit);
        waitForToast("报名成功!");

        // The join is found by user and activity rather than by its position in the table.
        JSONObject joined = (JSONObject) backend.table("UserJoins").stream()
                .filter(j -> ((JSONObject) j).getIntValue("UserId") == 1203 && ((JSONObject) j).getIntValue("ActivityId") == 1)
                .findFirst().get();
        assertEquals("女 is gender 2", 2, joined.getIntValue("Gender"));
        assertEquals(2, joined.getIntValue("CompanyId"));
        assertEquals("1;3;", joined.getString("Skills"));
        assertEquals("第一次参加", joined.getString("Desc"));
        // The birthday shown as 2011-07-01 is sent back in the server's form, with a zero time
        // after a T.
        assertEquals("2011-07-01T00:00:00", joined.getString("Birthday"));
    }
}
