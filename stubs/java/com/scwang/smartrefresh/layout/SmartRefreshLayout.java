// A small replacement for SmartRefreshLayout 1.x, written for this app: a layout that wraps one
// content view. Pulling the content down past the header's height starts a refresh and calls the
// OnRefreshListener; pulling up at the end calls the OnLoadMoreListener. finishRefresh/finishLoadMore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    /** Height of the header and footer, and the pull distance that starts them. */
    private final int barHeight;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean dragging;
    private boolean pullDown;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (56 * getResources().getDisplayMetrics().density);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public void setRefreshHeader(ClassicsHeader refreshHeader) {
        removeView(header);
        header = refreshHeader;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
    }

    public void setRefreshFooter(ClassicsFooter refreshFooter) {
        removeView(footer);
        footer = refreshFooter;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * Private here, so a refresh starts only from a finished pull-down gesture, unlike
     * SmartRefreshLayout, whose autoRefresh() is public and lets code open the header and refresh
     * without a touch.
     */
    private void autoRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return;
        }
        refreshing = true;
        noMoreData = false;
        show(header, "Refreshing...", barHeight);
        refreshListener.onRefresh(this);
    }

    private void autoLoadMore() {
        if (refreshing || loading || noMoreData || !enableLoadMore || loadMoreListener == null) {
            return;
        }
        loading = true;
        show(footer, "Loading...", -barHeight);
        loadMoreListener.onLoadMore(this);
    }

    /**
     * Hides the header and drops the content back at once, whereas SmartRefreshLayout animates the
     * header closed.
     */
    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            show(header, null, 0);
        }
    }

    public void finishLoadMore() {
        if (loading) {
            loading = false;
            show(footer, null, 0);
        }
    }

    /** Ends the load and answers later pulls with "No more data" until the next refresh. */
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull(float dy) {
        if (refreshing || loading || Math.abs(dy) <= touchSlop) {
            return false;
        }
        View content = content();
        if (dy > 0) {
            return refreshListener != null && (content == null || !content.canScrollVertically(-1));
        }
        // Loading more starts here only from a pull past the footer, unlike SmartRefreshLayout,
        // which by default also starts it when the content is scrolled to its end.
        return enableLoadMore && loadMoreListener != null && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(dy);
                }
                if (dragging) {
                    drag(pullDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy / 2) >= barHeight
                            && (dy > 0) == pullDown;
                    drag(0);
                    if (release && pullDown) {
                        autoRefresh();
                    } else if (release) {
                        autoLoadMore();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag(float dy) {
        dragging = canPull(dy);
        pullDown = dy > 0;
        if (dragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void drag(float offset) {
        if (offset > 0) {
            show(header, offset >= barHeight ? "Release to refresh" : "Pull down to refresh", offset);
        } else if (offset < 0) {
            show(footer, noMoreData ? "No more data" : -offset >= barHeight ? "Release to load more" : "Pull up to load more", offset);
        } else {
            show(header, null, 0);
            show(footer, null, 0);
        }
    }

    private void show(TextView bar, String text, float contentOffset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(contentOffset);
        }
        bar.setText(text);
        bar.setVisibility(text == null ? GONE : VISIBLE);
    }
}
