// A small replacement for the IndexBar library's SuspensionDecoration, written for this app: a
// RecyclerView decoration that puts a section header (the row's tag) above the first row of each
// section, and keeps the current section's header stuck to the top of the list, pushed up by the
// next one.
package com.veldedor.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Treats a row as a section start when its tag differs from the previous row's. It reserves
 * headerHeight above such a row in getItemOffsets and draws the header in that gap in onDraw. In
 * onDrawOver it draws the first visible row's header again at the list's top, pushed up when the
 * next row starts a new section and the first row's bottom rises above the header.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int padding;
    private List<? extends ISuspensionInterface> mDatas;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (28 * density);
        padding = (int) (16 * density);
        background.setColor(0xFFF2F2F2);
        text.setColor(Color.DKGRAY);
        text.setTextSize(14 * density);
        mDatas = datas;
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    private String tag(int position) {
        return mDatas == null || position < 0 || position >= mDatas.size() ? null : mDatas.get(position).getSuspensionTag();
    }

    private boolean startsSection(int position) {
        String tag = tag(position);
        return tag != null && (position == 0 || !tag.equals(tag(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (startsSection(parent.getChildAdapterPosition(view))) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                int top = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin - headerHeight;
                drawHeader(c, parent, tag(position), top);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tag(position);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        if (tag(position + 1) != null && !tag.equals(tag(position + 1)) && first.getBottom() < top + headerHeight) {
            top = first.getBottom() - headerHeight;
        }
        drawHeader(c, parent, tag, top);
    }

    private void drawHeader(Canvas c, RecyclerView parent, String tag, int top) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, background);
        c.drawText(tag, parent.getPaddingLeft() + padding, top + headerHeight / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
