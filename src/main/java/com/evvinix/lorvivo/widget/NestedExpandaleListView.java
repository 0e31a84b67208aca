/*
 * An ExpandableListView meant to sit inside another scrolling container. It measures itself tall
 * enough to show every row instead of scrolling on its own.
 */
package com.evvinix.lorvivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 可嵌套使用的ExpandableListView，展开显示全部内容
 */
public class NestedExpandaleListView extends ExpandableListView {
    public NestedExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Integer.MAX_VALUE >> 2,这里不用Integer.MAX_VALUE 是因为MeasureSpec高两位用于存放模式
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // The width spec passes through unchanged. Only the height is replaced, so the list takes
        // its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
