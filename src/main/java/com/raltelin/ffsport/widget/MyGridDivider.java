/*
 * Sets each item's offsets from its column, which is the position modulo the span count, so every
 * column loses the same width and the gaps stay even. Without a GridLayoutManager the list is
 * treated as a single column.
 */
package com.raltelin.ffsport.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid: horizontalSpace pixels between columns, verticalSpace pixels between rows,
 * and the same around the grid when includeEdge is set.
 */
public class MyGridDivider extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final boolean includeEdge;

    public MyGridDivider(int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // Each column's left and right insets add up to horizontalSpace + horizontalSpace /
            // spanCount; e.g. with space 30 and 3 columns, the columns get 30 and 10, 20 and 20,
            // then 10 and 30.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
            outRect.right = (column + 1) * horizontalSpace / spanCount;
            outRect.top = position < spanCount ? verticalSpace : 0;
            outRect.bottom = verticalSpace;
        } else {
            // Without edges, each column's insets add up to horizontalSpace - horizontalSpace /
            // spanCount; e.g. with space 30 and 3 columns, the columns get 0 and 20, 10 and 10,
            // then 20 and 0.
            outRect.left = column * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
            // Only rows after the first get a top gap, and no bottom gap is set.
            outRect.top = position >= spanCount ? verticalSpace : 0;
        }
    }
}
