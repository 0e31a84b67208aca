/*
 * A ViewPager whose height is forced to the measured height of the page registered for index
 * current, so it can size itself inside a vertically scrolling parent. Pages are registered with
 * setObjectForPosition, and callers call resetHeight on page change to choose the page used for
 * measuring. With no view registered for current, normal ViewPager measuring applies.
 */
package com.evvinix.lorvivo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 放在ScrollView中的ViewPager，高度随当前页面的内容变化
 */
public class ViewPagerForScrollView extends ViewPager {
    /**
     * Starts at 0, the first page.
     */
    private int current;
    private Map<Integer, View> mChildrenViews = new HashMap<>();

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(current);
        if (child != null) {
            // An UNSPECIFIED height lets the page report its full content height, which then
            // becomes this pager's exact height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 切换页面后按该页面重新计算高度
     */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    /**
     * 登记每个页面的根布局
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
