/*
 * A ViewPagerForScrollView subtype that adds only constructors, so it takes its height from the
 * page registered for the current position.
 */
package com.evvinix.lorvivo.widget.group;

import android.content.Context;
import android.util.AttributeSet;

import com.evvinix.lorvivo.widget.ViewPagerForScrollView;

/**
 * 首页科目网格的ViewPager，高度取登记的页面高度
 */
public class MyViewpager extends ViewPagerForScrollView {
    public MyViewpager(Context context) {
        super(context);
    }

    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
