package com.selvirel.tenyear.util;

import android.util.DisplayMetrics;

import com.selvirel.tenyear.BaseApplication;

public class UIUtils {
    private static int screenWidth;
    private static int screenHeight;

    public static void initScreenWH() {
        DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int dip2px(int dip) {
        float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
