/*
 * An ExpandableListView that draws an extra header view over its top rows, refreshed on every
 * scroll to describe the group of the first visible row. The header comes once from
 * OnHeaderUpdateListener.getPinnedHeader() when the listener is set. It is never added as a child,
 * so this class measures, lays out and draws it by hand after the list's own passes. Both
 * constructors register the list as its own scroll listener, so replacing that listener stops
 * onScroll from refreshing the header.
 */
package com.evvinix.lorvivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 顶部固定显示当前分组标题的ExpandableListView
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /**
         * 固定在顶部的标题View
         */
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private View mHeaderView;
    private OnHeaderUpdateListener mHeaderUpdateListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // Passing null clears both the listener and the header, and refreshHeader then returns
        // before the null listener would be called.
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        refreshHeader();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured with the list's own specs, so the header gets the list's width constraint.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Pinned at the list's top-left at its measured size, whatever the scroll offset.
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderView.getVisibility() == VISIBLE) {
            // Drawn after the rows so it covers the first ones.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    private void refreshHeader() {
        if (mHeaderView == null) {
            return;
        }
        // Turns the first visible flat position into a packed position and takes its group. This
        // gives -1 for a position with no group, such as a list header or footer row, and the
        // header is then hidden.
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        mHeaderView.setVisibility(group == -1 ? GONE : VISIBLE);
        // The listener also receives -1 in that case, so its update code must accept it.
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshHeader();
    }
}
