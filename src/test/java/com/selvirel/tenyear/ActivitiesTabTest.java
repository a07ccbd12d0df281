/*
 * Drives the main screen's activities tab against the backend's seed data. It finds the tab
 * fragment and its two child list fragments, waits until both lists hold two rows and the banner
 * has a click listener, then checks the first rows' texts. Clicks on a row and on its user button
 * are read back as started intents carrying activity id 1. After the screen is recreated, the
 * fragments are looked up again and the second list must still show the same first entry.
 */
package com.selvirel.tenyear;

import android.content.Intent;
import android.view.View;

import com.selvirel.tenyear.activity.ActionInfoActivity;
import com.selvirel.tenyear.activity.ActionUserActivity;
import com.selvirel.tenyear.activity.MainActivity;
import com.selvirel.tenyear.fragment.MainActionFragment;
import com.selvirel.tenyear.fragment.SubActionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activities tab shows a banner and the current and past lists; taps open an activity or its users. */
public class ActivitiesTabTest extends AppTestCase {

    @Test
    public void currentAndPastListsOpenTheActivityAndItsUsers() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        MainActionFragment tab = fragments(main.getSupportFragmentManager(), MainActionFragment.class).get(0);
        // Child fragments come back in the order the tab added them, so index 0 is taken as the
        // current list and index 1 as the past one.
        List<SubActionFragment> lists = fragments(tab.getChildFragmentManager(), SubActionFragment.class);
        View current = lists.get(0).getView();
        View past = lists.get(1).getView();
        // The rows and the banner's listener arrive with network answers, so the looper is pumped
        // until all three hold rather than asserting right after setup.
        waitFor("both lists and the banner", () -> count(current, R.id.action_list) == 2 && count(past, R.id.action_list) == 2
                && tab.getView().findViewById(R.id.action_banner).hasOnClickListeners());

        View first = row(current.findViewById(R.id.action_list), 0);
        assertEquals("六一儿童节公益演出", text(first, R.id.action_name));
        assertEquals("童心筑梦", text(first, R.id.action_tag));
        assertEquals("新春慈善晚会", text(row(past.findViewById(R.id.action_list), 0), R.id.action_name));

        first.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("action_id", 0));

        // The user list is started with the extra key actionId, not action_id as for the page
        // above, so each check reads its own key.
        first.findViewById(R.id.action_user).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionUserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("actionId", 0));

        tab.getView().findViewById(R.id.old_action).performClick();
        assertTrue(tab.getView().findViewById(R.id.old_action).getBackground() != null);

        // Recreation replaces the activity and its fragments, so the old references are stale and
        // the lookups must go through the new activity's manager.
        screen.recreate();
        MainActionFragment again = fragments(screen.get().getSupportFragmentManager(), MainActionFragment.class).get(0);
        View pastAgain = fragments(again.getChildFragmentManager(), SubActionFragment.class).get(1).getView();
        waitForRows(pastAgain, R.id.action_list, 2);
        assertEquals("still the past list", "新春慈善晚会", text(row(pastAgain.findViewById(R.id.action_list), 0), R.id.action_name));
    }
}
