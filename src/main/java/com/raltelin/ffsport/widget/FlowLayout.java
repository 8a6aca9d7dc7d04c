/*
 * Measures every visible child with its margins, then runs the same placement pass, flow, twice.
 * In onMeasure the pass only finds the total height and the widest row; in onLayout it positions
 * the children. Because both passes share one wrapping rule, the measured size matches the layout.
 * Children must carry MarginLayoutParams, and the layout-params overrides make sure they do.
 */
package com.raltelin.ffsport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when one is full (search
 * history and hot search labels).
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places the children inside maxWidth; when layout is true they are also positioned. Returns
     * the height used, padding included, and stores the widest row in widest[0].
     */
    private int flow(int maxWidth, boolean layout, int[] widest) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        int right = maxWidth - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the child would overflow and the row already holds something; e.g.
            // with right at 300, a child of width 80 at x 250 wraps, while a 400-wide child at the
            // left padding stays and overflows its own row.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int l = x + lp.leftMargin, t = y + lp.topMargin;
                child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            // x is now this row's right end; adding the right padding gives the width the row
            // needs.
            widest[0] = Math.max(widest[0], x + getPaddingRight());
        }
        // The last row's height is added here because no wrap ever closes that row.
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildrenWithMargins(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every child goes on a single row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int[] widest = {0};
        int height = flow(unbounded ? Integer.MAX_VALUE : widthSize, false, widest);
        // An exact width is kept; otherwise the widest row is used, e.g. AT_MOST 500 with rows
        // reaching 320 measures 320.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize : widest[0];
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private void measureChildrenWithMargins(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Passes zero used width and height, so each child may take the whole spec minus
                // padding and margins.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps at the layout's own width; the widest-row result is not needed here.
        flow(r - l, true, new int[]{0});
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
