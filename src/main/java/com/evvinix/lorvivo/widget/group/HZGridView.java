/*
 * A GridView measured with an AT_MOST height of Integer.MAX_VALUE >> 2 instead of its parent's
 * height spec, so it takes the full height of all rows and never scrolls itself.
 */
package com.evvinix.lorvivo.widget.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 展开显示全部内容的GridView，放在ViewPager页面中
 */
public class HZGridView extends GridView {
    public HZGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size inside MeasureSpec's 30-bit size field, since the mode uses
        // the top two bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
