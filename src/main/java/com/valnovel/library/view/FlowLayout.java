/*
 * Lays out visible children left to right in rows, with a fixed 10-pixel gap between children and
 * between rows. A child starts a new row when it would pass the right padding edge. onMeasure
 * walks the children to find the widest row and the summed row heights, and sizes the view from
 * them. onLayout repeats the same wrapping walk over the final bounds to place each child. Both
 * methods must keep identical wrapping rules, or children overlap or clip.
 */
package com.valnovel.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: 子View从左到右排列, 一行放不下时换行
 */
public class FlowLayout extends ViewGroup {
    private static final int SPACING = 10;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gives no limit, so every child stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            // The lineWidth > 0 check puts a child wider than maxWidth alone on its row instead of
            // after an empty one.
            if (lineWidth > 0 && lineWidth + cw > maxWidth) {
                // lineWidth carries a trailing SPACING after its last child, dropped here; e.g.
                // children 40 and 30 give lineWidth 90 and a row width of 70.
                width = Math.max(width, lineWidth - SPACING);
                height += lineHeight + SPACING;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw + SPACING;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row never triggers a wrap, so it is counted here; with no visible children
        // lineWidth - SPACING is -10, and the max keeps width at 0.
        width = Math.max(width, lineWidth - SPACING);
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + SPACING;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + SPACING;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
