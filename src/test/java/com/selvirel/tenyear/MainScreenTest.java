/*
 * Covers what the main screen does on start and how its bottom bar behaves. The first test deletes
 * the stored loading page and launches the screen. It then waits until SPUtil holds the student,
 * teacher, skill and course maps and the loading page file has been written again with the stub
 * image's length. The second test clicks tabs and checks the pager position and each tab's
 * colours. While nobody is logged in, the fourth tab starts LoginActivity instead of switching
 * pages.
 */
package com.selvirel.tenyear;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.tenyear.activity.LoginActivity;
import com.selvirel.tenyear.activity.MainActivity;
import com.selvirel.tenyear.util.SPUtil;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, the login gate on "mine", and what it stores and downloads on start. */
public class MainScreenTest extends AppTestCase {

    @Test
    public void startStoresTheFourTypeMapsAndDownloadsTheLoadingPage() {
        File loadPage = new File(BaseApplication.loadFolderName, "loadpage");
        // Deleting the file first means the length check in waitFor can only pass after a fresh
        // download, not because of a file left from an earlier run.
        loadPage.delete();
        launch(MainActivity.class);
        waitFor("types and loading page", () -> SPUtil.getStudentJO() != null && SPUtil.getTeacherJO() != null
                && SPUtil.getSkillTypes() != null && SPUtil.getCourseTypes() != null && loadPage.length() > 0);
        assertEquals("钢琴", SPUtil.getSkillTypes().getString("1"));
        assertEquals("美术", SPUtil.getCourseTypes().getString("5"));
        assertEquals("10-50人", SPUtil.getTeacherTypesByKey("2"));
        assertEquals("500人以上", SPUtil.getStudentTypesByKey("3"));
        assertEquals(new File("stubs/data/files/loading.png").length(), loadPage.length());
    }

    @Test
    public void tabsSwitchPagesAndColoursAndMineAsksForALogin() {
        MainActivity main = launch(MainActivity.class);
        LinearLayout bottom = main.findViewById(R.id.main_buttom);
        ViewPager pager = main.findViewById(R.id.main_pager);

        bottom.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTabColours(main, bottom, 2, R.color.e33d51, R.color.ffffff);
        assertTabColours(main, bottom, 0, R.color.ffffff, R.color.c333333);

        // With nobody logged in, the fourth tab opens LoginActivity and the pager stays on tab 2.
        bottom.getChildAt(3).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, pager.getCurrentItem());

        logIn(1);
        // Clears the LoginActivity intent left by the earlier click, so the null check below sees
        // only what this click starts.
        shadowOf(main).clearNextStartedActivities();
        bottom.getChildAt(3).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(3, pager.getCurrentItem());
        assertTabColours(main, bottom, 3, R.color.e33d51, R.color.ffffff);
        assertTabColours(main, bottom, 2, R.color.ffffff, R.color.c333333);
    }

    /**
     * Each bottom item is a LinearLayout whose child 0 carries an icon background and whose child
     * 1 is the label. The selected tab has an e33d51 background behind white text, and an
     * unselected one has a white background behind c333333 text.
     */
    private static void assertTabColours(MainActivity main, LinearLayout bottom, int tab, int background, int text) {
        LinearLayout item = (LinearLayout) bottom.getChildAt(tab);
        assertEquals(main.getResources().getColor(background), ((ColorDrawable) item.getBackground()).getColor());
        assertEquals(main.getResources().getColor(text), ((TextView) item.getChildAt(1)).getCurrentTextColor());
        assertTrue(item.getChildAt(0).getBackground() != null);
    }
}
