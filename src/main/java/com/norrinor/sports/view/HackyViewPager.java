package com.norrinor.sports.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos: a pointer index that goes stale during a pinch makes
 * onInterceptTouchEvent throw IllegalArgumentException, which is caught here and read as "do not
 * intercept".
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The trace still goes to the log. Returning false leaves the gesture to the child
            // photo view.
            e.printStackTrace();
            return false;
        }
    }
}
