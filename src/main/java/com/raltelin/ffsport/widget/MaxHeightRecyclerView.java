/*
 * Caps the height by turning the incoming height spec into AT_MOST the smaller of myMaxHeight and
 * the parent's size, so content shorter than the cap keeps its own height.
 */
package com.raltelin.ffsport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;

/**
 * RecyclerView that grows with its items up to myMaxHeight and scrolls beyond it (no limit when
 * myMaxHeight is not set).
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private final int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_myMaxHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // An UNSPECIFIED spec has no size to compare, so the cap alone is used; e.g. a cap of
            // 300 with EXACTLY 500 gives AT_MOST 300.
            int limit = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? maxHeight
                    : Math.min(maxHeight, MeasureSpec.getSize(heightSpec));
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
