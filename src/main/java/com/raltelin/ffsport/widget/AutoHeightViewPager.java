package com.raltelin.ffsport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager as tall as its current page, for pages inside a scrolling parent. Callers re-measure
 * it (requestLayout) when the page changes.
 */
public class AutoHeightViewPager extends CustomViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Pages are laid out side by side, so the current one starts at currentItem * width.
        int pageWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int currentLeft = getPaddingLeft() + getCurrentItem() * (pageWidth + getPageMargin());
        int height = 0;
        View current = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, unspecified);
            height = Math.max(height, child.getMeasuredHeight());
            if (current == null && child.getLeft() == currentLeft) {
                current = child;
            }
        }
        if (current != null) {
            height = current.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
