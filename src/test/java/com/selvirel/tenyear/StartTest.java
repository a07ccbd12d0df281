package com.selvirel.tenyear;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvirel.tenyear.activity.FirstActivity;
import com.selvirel.tenyear.activity.LoadActivity;
import com.selvirel.tenyear.activity.MainActivity;
import com.selvirel.tenyear.activity.SplashActivity;
import com.selvirel.tenyear.util.SPUtil;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the splash pages on a first run and the loading page later. */
public class StartTest extends AppTestCase {

    @Test
    public void firstRunShowsTwoSplashPagesAndTheLastOpensTheMainScreen() {
        Activity splash = next(launch(FirstActivity.class));
        assertTrue(splash instanceof SplashActivity);
        assertTrue(SPUtil.hasSplash());
        ViewPager pages = splash.findViewById(R.id.splash_pager);
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1, false);
        View last = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                last = pages.getChildAt(i);
            }
        }
        last.performClick();
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test
    public void laterRunsShowTheLoadingPageThenTheMainScreen() {
        SPUtil.setSplash(true);
        Activity load = next(launch(FirstActivity.class));
        assertTrue(load instanceof LoadActivity);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(load).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(next(load) instanceof MainActivity);
    }
}
