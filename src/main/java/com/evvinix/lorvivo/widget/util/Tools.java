/*
 * Converts dp to pixels with the system display density: 8dp at density 2 gives 16px.
 */
package com.evvinix.lorvivo.widget.util;

import android.content.res.Resources;

/**
 * 图表尺寸工具
 */
public class Tools {

    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
