package com.raltelin.ffsport.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main pager of the bottom navigation: pages change only through the navigation bar.
 */
public class MyViewPager extends CustomViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
