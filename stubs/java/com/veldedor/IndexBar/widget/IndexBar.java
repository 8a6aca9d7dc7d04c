// A small replacement for the IndexBar library's IndexBar, written for this app: a column of
// section letters beside a list. Touching a letter shows it in the hint TextView and scrolls the
// list's LinearLayoutManager to the first row of that section. With setNeedRealIndex(true) only
// the letters the rows use are listed, else A-Z and #.
package com.veldedor.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veldedor.suspension.ISuspensionInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Rebuilds its letter list whenever the real-index flag or the source rows change, splits its
 * height between paddings into equal slots, one per letter, and maps a touch's y to the slot under
 * it, clamped to the first or last letter; the touched letter scrolls the list to the first row
 * whose tag matches it.
 */
public class IndexBar extends View {

    private static final String ALL = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    private List<? extends ISuspensionInterface> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private boolean needRealIndex;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        buildLetters();
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        buildLetters();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends ISuspensionInterface> datas) {
        mSourceDatas = datas;
        buildLetters();
        return this;
    }

    private void buildLetters() {
        letters.clear();
        if (!needRealIndex) {
            for (char letter : ALL.toCharArray()) {
                letters.add(String.valueOf(letter));
            }
        } else if (mSourceDatas != null) {
            // Orders the tags alphabetically with # always last, so tags #, B, A are listed as A,
            // B, #; duplicate tags collapse into one letter.
            TreeSet<String> used = new TreeSet<>((a, b) -> "#".equals(a) ? ("#".equals(b) ? 0 : 1) : "#".equals(b) ? -1 : a.compareTo(b));
            for (ISuspensionInterface item : mSourceDatas) {
                used.add(item.getSuspensionTag());
            }
            letters.addAll(used);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float step = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, getPaddingTop() + step * i + step / 2 + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float step = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
                int index = Math.max(0, Math.min(letters.size() - 1, (int) ((event.getY() - getPaddingTop()) / step)));
                select(letters.get(index));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setText(letter);
            mPressedShowTextView.setVisibility(VISIBLE);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getSuspensionTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
