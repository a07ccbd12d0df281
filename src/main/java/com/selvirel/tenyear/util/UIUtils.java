/*
 * Screen helpers that read display metrics from the BaseApplication instance; the cached
 * screenWidth stays 0 until initScreenWH has run.
 */
package com.selvirel.tenyear.util;

import com.selvirel.tenyear.BaseApplication;

public class UIUtils {
    private static int screenWidth;

    public static void initScreenWH() {
        screenWidth = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int dip2px(int dip) {
        float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5 px.
        return (int) (dip * density + 0.5f);
    }
}
