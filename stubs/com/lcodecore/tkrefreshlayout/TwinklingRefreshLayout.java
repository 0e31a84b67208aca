// Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout): a layout
// whose content can be pulled down past the header to refresh; it calls the listener's onRefresh until
// finishRefreshing() closes the header.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * The header and content snap to each offset at once, with no animation as the library has, and
 * load more and over-scroll stay off whatever their setters are given, while the library has both
 * on by default.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private boolean enableRefresh = true;
    private SinaRefreshView headerView;
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;
    private final int touchSlop;
    private final int headerHeight;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    // This layout has no load-more footer and no over-scroll bounce: both switches are off.
    public void setEnableLoadmore(boolean enableLoadmore) {
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
    }

    public void setHeaderView(SinaRefreshView header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            header.setVisibility(GONE);
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Opens the header and calls onRefresh, as a finished pull does. */
    public void startRefresh() {
        if (refreshing || !enableRefresh) {
            return;
        }
        refreshing = true;
        setOffset(headerHeight);
        if (headerView != null) {
            headerView.onRefreshing();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * The header closes at once here, while the library animates it back.
     */
    public void finishRefreshing() {
        refreshing = false;
        setOffset(0);
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                child.setTranslationY(value);
            }
        }
        if (headerView != null) {
            headerView.setVisibility(value > 0 ? VISIBLE : GONE);
            headerView.setTranslationY(value - headerHeight);
            headerView.bringToFront();
            if (!refreshing) {
                headerView.onPull(value >= headerHeight);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                setOffset(Math.min(Math.max(0, (ev.getY() - downY) / 2), headerHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && offset >= headerHeight) {
                    startRefresh();
                } else {
                    setOffset(0);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
