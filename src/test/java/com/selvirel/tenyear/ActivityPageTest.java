/*
 * Opens the activity detail page for seed activities and checks its header texts, its list of info
 * blocks and where its buttons lead. A helper builds the page with an action_id extra and waits
 * until the name and the block list have loaded. The second test changes the logged-in seed user
 * between openings, because the join button's visibility and its target depend on that user as
 * well as on the activity.
 */
package com.selvirel.tenyear;

import android.content.Intent;
import android.view.View;

import com.selvirel.tenyear.activity.ActionInfoActivity;
import com.selvirel.tenyear.activity.ActionUserActivity;
import com.selvirel.tenyear.activity.CompanyEditActivity;
import com.selvirel.tenyear.activity.LoginActivity;
import com.selvirel.tenyear.activity.MyStarInfoActivity;
import com.selvirel.tenyear.activity.UserJoinActionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The activity page with its blocks and joined users, and the join button's rule. */
public class ActivityPageTest extends AppTestCase {

    /**
     * Each call builds a fresh page, so whatever logIn stored just before is what the page reads;
     * an id whose page never fills fails the wait after 15 seconds.
     */
    private static ActionInfoActivity open(int activityId) {
        ActionInfoActivity page = Robolectric.buildActivity(ActionInfoActivity.class,
                new Intent().putExtra("action_id", activityId)).setup().get();
        waitFor("the activity", () -> !text(page, R.id.action_name).isEmpty() && count(page.getWindow().getDecorView(), R.id.action_info_list) > 0);
        return page;
    }

    @Test
    public void showsTheActivityItsBlocksAndItsJoinedUsers() {
        logIn(2);
        ActionInfoActivity page = open(1);
        assertEquals("六一儿童节公益演出", text(page, R.id.action_name));
        assertEquals("童心筑梦", text(page, R.id.action_name_2));
        assertEquals("2026-05-01", text(page, R.id.action_time));
        View root = page.getWindow().getDecorView();
        // Activity 1 has three blocks: row 0 is text only with its image hidden, and row 2 carries
        // the video play control.
        assertEquals(3, count(root, R.id.action_info_list));
        View textBlock = row(page.findViewById(R.id.action_info_list), 0);
        assertEquals(View.VISIBLE, textBlock.findViewById(R.id.info_text).getVisibility());
        assertEquals(View.GONE, textBlock.findViewById(R.id.info_image).getVisibility());
        View videoBlock = row(page.findViewById(R.id.action_info_list), 2);
        assertEquals(View.VISIBLE, videoBlock.findViewById(R.id.video_play).getVisibility());

        assertEquals(View.VISIBLE, page.findViewById(R.id.join_action).getVisibility());
        click(page, R.id.join_action);
        Intent join = shadowOf(page).getNextStartedActivity();
        assertEquals(UserJoinActionActivity.class.getName(), join.getComponent().getClassName());
        // Read with a default of 0, so a missing extra fails here instead of passing.
        assertEquals(1, join.getIntExtra("action_type", 0));

        click(page, R.id.joind_user);
        // next builds the screen the page asked for from its own intent, so the user list really
        // loads and its row can be clicked.
        ActionUserActivity users = next(page);
        waitForRows(users.getWindow().getDecorView(), R.id.star_list, 1);
        View star = row(users.findViewById(R.id.star_list), 0);
        assertEquals("小雨", text(star, R.id.star_name));
        star.performClick();
        assertEquals(MyStarInfoActivity.class.getName(), shadowOf(users).getNextStartedActivity().getComponent().getClassName());
    }

    /** Hidden for status 2, 4 and 5; for organisation users on type 2; once joined without an application. */
    @Test
    public void joinButtonFollowsStatusTypeUserAndJoined() {
        // Opened before any login in this test, so the hidden button is down to activity 3's
        // status alone.
        assertEquals("ended (status 5)", View.GONE, open(3).findViewById(R.id.join_action).getVisibility());

        // A guest still sees the button, but pressing it leads to the login screen instead of the
        // join screen.
        ActionInfoActivity guest = open(1);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.join_action).getVisibility());
        click(guest, R.id.join_action);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // logIn only changes the stored user, so the page opened next reads it; user 1 has already
        // joined activity 1 in the seed data.
        logIn(1);
        assertEquals("already joined", View.GONE, open(1).findViewById(R.id.join_action).getVisibility());

        // User 3 is the organisation user: the button is hidden on activity 2, and on activity 1
        // it leads to the organisation edit screen.
        logIn(3);
        assertEquals("type 2 is not for organisations", View.GONE, open(2).findViewById(R.id.join_action).getVisibility());
        ActionInfoActivity organisation = open(1);
        assertEquals(View.VISIBLE, organisation.findViewById(R.id.join_action).getVisibility());
        click(organisation, R.id.join_action);
        assertEquals(CompanyEditActivity.class.getName(), shadowOf(organisation).getNextStartedActivity().getComponent().getClassName());
    }
}
