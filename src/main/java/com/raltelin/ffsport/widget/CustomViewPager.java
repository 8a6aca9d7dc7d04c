/*
 * Wraps ViewPager with a canSwipe flag that gates both touch paths. The flag starts false, so by
 * default the pager neither intercepts touches from its pages nor scrolls on them, and only
 * setCurrentItem changes the page.
 */
package com.raltelin.ffsport.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only through setCurrentItem (tabs), not by swiping, unless
 * swiping is switched on.
 */
public class CustomViewPager extends ViewPager {
    private boolean canSwipe;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touches with the child views.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe && super.onTouchEvent(ev);
    }
}
