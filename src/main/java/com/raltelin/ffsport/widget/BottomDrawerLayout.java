package com.raltelin.ffsport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the bet slip's bottom drawer.
 */
public class BottomDrawerLayout extends FrameLayout {

    public BottomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
