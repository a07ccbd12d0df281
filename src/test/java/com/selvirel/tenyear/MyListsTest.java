/*
 * Tests a logged-in user's lists and an organisation's stars. The activity screen and the
 * organisation screen each hold two fragments of one type, taken from the fragment manager in
 * order. Each test waits until both lists have one row and checks which entry is current or past,
 * joined or favourite. It then recreates the screen and checks that the second list reloads the
 * same entry. The last test opens organisation user 3's star list, follows a star's click to the
 * star's page via the user_id extra, and checks the age, skills, ranks and media counts.
 */
package com.selvirel.tenyear;

import android.content.Intent;
import android.view.View;

import com.selvirel.tenyear.activity.MyActionActivity;
import com.selvirel.tenyear.activity.MyOrganActivity;
import com.selvirel.tenyear.activity.MyStarActivity;
import com.selvirel.tenyear.activity.MyStarInfoActivity;
import com.selvirel.tenyear.fragment.MyActionFragment;
import com.selvirel.tenyear.fragment.MyOrganFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My activities, my organisations, an organisation's stars and a star's page. */
public class MyListsTest extends AppTestCase {

    @Test
    public void myActivitiesAreSplitIntoCurrentAndPast() {
        logIn(1);
        ActivityController<MyActionActivity> screen = Robolectric.buildActivity(MyActionActivity.class).setup();
        List<MyActionFragment> lists = fragments(screen.get().getSupportFragmentManager(), MyActionFragment.class);
        // Both lists load asynchronously, so names are read only once each list has exactly one
        // row. List 0 holds the current activity and list 1 the past one.
        waitFor("both lists", () -> count(lists.get(0).getView(), R.id.my_action_list) == 1
                && count(lists.get(1).getView(), R.id.my_action_list) == 1);
        assertEquals("六一儿童节公益演出", text(row(lists.get(0).getView().findViewById(R.id.my_action_list), 0), R.id.action_name));
        assertEquals("新春慈善晚会", text(row(lists.get(1).getView().findViewById(R.id.my_action_list), 0), R.id.action_name));

        // recreate builds new fragments, so the view is fetched again from the new fragment
        // manager instead of reusing the old lists.
        screen.recreate();
        View past = fragments(screen.get().getSupportFragmentManager(), MyActionFragment.class).get(1).getView();
        waitForRows(past, R.id.my_action_list, 1);
        assertEquals("still the past one", "新春慈善晚会", text(row(past.findViewById(R.id.my_action_list), 0), R.id.action_name));
    }

    @Test
    public void myOrganisationsAreTheJoinedAndTheFavourites() {
        logIn(1);
        ActivityController<MyOrganActivity> screen = Robolectric.buildActivity(MyOrganActivity.class).setup();
        List<MyOrganFragment> lists = fragments(screen.get().getSupportFragmentManager(), MyOrganFragment.class);
        // List 0 holds the organisation the user joined and list 1 the favourite one.
        waitFor("both lists", () -> count(lists.get(0).getView(), R.id.my_action_list) == 1
                && count(lists.get(1).getView(), R.id.my_action_list) == 1);
        assertEquals("阳光艺术学校", text(row(lists.get(0).getView().findViewById(R.id.my_action_list), 0), R.id.organ_name));
        assertEquals("星光少儿舞蹈团", text(row(lists.get(1).getView().findViewById(R.id.my_action_list), 0), R.id.organ_name));

        screen.recreate();
        View favourites = fragments(screen.get().getSupportFragmentManager(), MyOrganFragment.class).get(1).getView();
        waitForRows(favourites, R.id.my_action_list, 1);
        assertEquals("still the favourite", "星光少儿舞蹈团", text(row(favourites.findViewById(R.id.my_action_list), 0), R.id.organ_name));
    }

    @Test
    public void organisationsStarsOpenTheStarsPage() {
        // Starting the main screen first stores the skill map that the star's page needs to print
        // the skills as 钢琴 舞蹈.
        startMain();
        logIn(3);
        MyStarActivity stars = launch(MyStarActivity.class);
        waitForRows(stars.getWindow().getDecorView(), R.id.my_star_list, 1);
        View star = row(stars.findViewById(R.id.my_star_list), 0);
        assertEquals("小雨", text(star, R.id.star_name));
        star.performClick();
        Intent open = shadowOf(stars).getNextStartedActivity();
        // The click carries the star's user id 1 as the user_id extra, and that same intent opens
        // the star's page below.
        assertEquals(1, open.getIntExtra("user_id", 0));

        MyStarInfoActivity page = Robolectric.buildActivity(MyStarInfoActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        // The page counts as loaded only once its activity list has two rows.
        waitFor("the star's page", () -> count(root, R.id.star_action_list) == 2);
        assertEquals("小雨", text(page, R.id.star_name));
        // The expected age is the current year minus 2012, so it follows the clock of the test run
        // and grows by one each calendar year.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 2012) + "岁", text(page, R.id.star_age));
        assertEquals("钢琴 舞蹈 ", text(page, R.id.techang));
        // The two activity rows show their ranks in order, 第1名 then 第2名. The photo and video lists
        // hold two items and one item.
        assertEquals("第1名", text(row(page.findViewById(R.id.star_action_list), 0), R.id.star_lever));
        assertEquals("第2名", text(row(page.findViewById(R.id.star_action_list), 1), R.id.star_lever));
        assertEquals(2, count(root, R.id.star_photo_list));
        assertEquals(1, count(root, R.id.star_video_list));
    }
}
