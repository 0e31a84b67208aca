/*
 * A ScrollView that measures each gesture's vertical travel from down to up. When the travel
 * exceeds 60 dp at the matching edge, it calls onRefresh for a pull down at the top or onLoadMore
 * for a push up at the bottom. The loading flag blocks further triggers until refreshFinish or
 * loadmoreFinish clears it, so one of them must be called after each request.
 */
package com.evvinix.lorvivo.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 下拉刷新、上拉加载更多的滚动布局，内容一般为展开的MyListView
 */
public class PullToRefreshLayout extends ScrollView {
    private OnRefreshListener mListener;
    private float downY;
    private boolean loading;
    private float pullDistance;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded in dispatchTouchEvent, so the position is seen even when a child
                // consumes the touch.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (!loading && mListener != null) {
                    // canScrollVertically(−1) being false means the view is at the top. For
                    // example, at density 2.0 the threshold is 120 px, so a 130 px pull at the top
                    // triggers a refresh.
                    if (dy > pullDistance && !canScrollVertically(-1)) {
                        loading = true;
                        mListener.onRefresh(this);
                    } else if (dy < -pullDistance && !canScrollVertically(1)) {
                        loading = true;
                        mListener.onLoadMore(this);
                    }
                }
                break;
        }
        // Events are still passed on, so normal scrolling keeps working.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 刷新结束
     */
    public void refreshFinish(int refreshResult) {
        // refreshResult is not read; both finish methods only clear the flag.
        loading = false;
    }

    /**
     * 加载更多结束
     */
    public void loadmoreFinish(int refreshResult) {
        loading = false;
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
