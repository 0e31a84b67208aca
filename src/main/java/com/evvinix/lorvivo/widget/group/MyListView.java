/*
 * A ListView that measures itself with an AT_MOST height of Integer.MAX_VALUE >> 2, so inside a
 * ScrollView it grows to fit every row instead of scrolling on its own.
 */
package com.evvinix.lorvivo.widget.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 展开显示全部内容的ListView，可放在ScrollView中
 */
public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the value within the size bits a MeasureSpec can hold.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
