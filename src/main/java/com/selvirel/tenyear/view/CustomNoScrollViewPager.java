/*
 * Both touch methods return false, so the pager neither takes swipes from its children nor handles
 * them; pages change only when code sets the current item.
 */
package com.selvirel.tenyear.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的 ViewPager，只由底部按钮切换
 */
public class CustomNoScrollViewPager extends ViewPager {
    public CustomNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
