/*
 * Checks the main screen's home fragment against the backend's seed data: list sizes, the banner
 * pager and its indicator dots, and the title colour. It then follows taps to what they open.
 * Started intents are read back and compared by class name and one extra, while tab changes stay
 * inside the screen's pager and are awaited. The second test taps each banner page, built through
 * the pager adapter. It then destroys the screen and runs the clock to check that the banner no
 * longer turns.
 */
package com.selvirel.tenyear;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.tenyear.activity.ActionInfoActivity;
import com.selvirel.tenyear.activity.MainActivity;
import com.selvirel.tenyear.activity.MyStarInfoActivity;
import com.selvirel.tenyear.activity.OrganInfoActivity;
import com.selvirel.tenyear.activity.OrganListActivity;
import com.selvirel.tenyear.fragment.MainMainFragment;
import com.selvirel.tenyear.fragment.MainStarFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page shows the stand-in's banners, stars, activities and organisations; taps open them. */
public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsItsDataAndTapsOpenTheTargets() {
        MainActivity main = launch(MainActivity.class);
        View home = fragments(main.getSupportFragmentManager(), MainMainFragment.class).get(0).getView();
        // Only the organisation list is awaited; the other counts are asserted straight after, so
        // they must already have loaded by then.
        waitForRows(home, R.id.organ_list, 2);
        assertEquals(3, count(home, R.id.star_list));
        assertEquals("current activities only", 2, count(home, R.id.action_list));
        assertEquals(4, ((ViewPager) home.findViewById(R.id.main_header_pager)).getAdapter().getCount());
        LinearLayout dots = home.findViewById(R.id.index_points);
        // Four banners show dots 0 to 3, and dot 4 exists but stays hidden, so the indicator holds
        // more dots than there are banners.
        assertEquals(View.VISIBLE, dots.getChildAt(3).getVisibility());
        assertEquals(View.GONE, dots.getChildAt(4).getVisibility());
        assertEquals(main.getResources().getColor(R.color.c333333),
                ((TextView) home.findViewById(R.id.yyt_title_middcontent)).getCurrentTextColor());

        View organ = row(home.findViewById(R.id.organ_list), 1);
        assertEquals("星光少儿舞蹈团", text(organ, R.id.organ_name));
        organ.performClick();
        // The organisation id is the string "2" while the activity id below is the int 1;
        // assertOpened compares with equals, so the type must match too.
        assertOpened(main, OrganInfoActivity.class, "organ_id", "2");

        row(home.findViewById(R.id.action_list), 0).performClick();
        assertOpened(main, ActionInfoActivity.class, "action_id", 1);

        home.findViewById(R.id.organ_more).performClick();
        assertEquals(OrganListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ViewPager tabs = main.findViewById(R.id.main_pager);
        home.findViewById(R.id.action_more).performClick();
        // The more-activities link switches the main pager to index 2 instead of starting an
        // activity.
        waitFor("activities tab", () -> tabs.getCurrentItem() == 2);
        // Tapping the third star switches to tab 1, whose header then shows that star's name.
        row(home.findViewById(R.id.star_list), 2).performClick();
        waitFor("stars tab", () -> tabs.getCurrentItem() == 1);
        View stars = fragments(main.getSupportFragmentManager(), MainStarFragment.class).get(0).getView();
        assertEquals("小红 Hong", text(stars, R.id.star_name));
    }

    /** Banner entity types: 1 an activity, 2 an organisation, 3 a star on the stars tab, 4 a star page. */
    @Test
    public void eachBannerTypeOpensItsTarget() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        View home = fragments(main.getSupportFragmentManager(), MainMainFragment.class).get(0).getView();
        View stars = fragments(main.getSupportFragmentManager(), MainStarFragment.class).get(0).getView();
        ViewPager banners = home.findViewById(R.id.main_header_pager);
        // The stars tab's head list is awaited too, because banner type 3 shows a star on that
        // tab.
        waitFor("banners and stars", () -> banners.getAdapter().getCount() == 4 && count(stars, R.id.star_head_list) == 3);

        banner(banners, 0).performClick();
        assertOpened(main, ActionInfoActivity.class, "action_id", 1);
        banner(banners, 1).performClick();
        assertOpened(main, OrganInfoActivity.class, "organ_id", "1");
        banner(banners, 3).performClick();
        assertOpened(main, MyStarInfoActivity.class, "user_id", 1);

        banner(banners, 2).performClick();
        ViewPager tabs = main.findViewById(R.id.main_pager);
        waitFor("stars tab", () -> tabs.getCurrentItem() == 1);
        assertEquals("小红 Hong", text(stars, R.id.star_name));

        // The looper then runs six seconds of simulated time, and the pager must still show the
        // page it had when the screen was destroyed.
        screen.pause().stop().destroy();
        int shown = banners.getCurrentItem();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("the banner timer ends with the page", shown, banners.getCurrentItem());
    }

    private static View banner(ViewPager banners, int position) {
        // The page view is obtained from the adapter's instantiateItem for that position, and the
        // click goes to its splash_image child.
        return ((View) banners.getAdapter().instantiateItem(banners, position)).findViewById(R.id.splash_image);
    }

    private static void assertOpened(MainActivity main, Class<?> activity, String extra, Object value) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        // The extra is read as an Object, so "2" and 2 would not count as equal.
        assertEquals(value, intent.getExtras().get(extra));
    }
}
