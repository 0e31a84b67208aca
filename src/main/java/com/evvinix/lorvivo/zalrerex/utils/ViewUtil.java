/*
 * Moves a view by giving it FrameLayout params whose left and top margins hold the coordinates.
 */
package com.evvinix.lorvivo.zalrerex.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewUtil {


    /**
     * 设置View位置
     * @param v 要设置位置的view
     * @param X x坐标
     * @param Y y坐标
     */
    public static void setViewXY(View v, int X, int Y) {
        // Copies the view's current params, keeping width and height, so only the two margins
        // change.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(v
                .getLayoutParams());
        margin.leftMargin = X;
        margin.topMargin = Y;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                margin);
        v.setLayoutParams(layoutParams);
    }
}
