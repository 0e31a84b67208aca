/*
 * Converts a size in sp to whole pixels by multiplying by the display's scaledDensity and adding
 * 0.5 before truncating, e.g. 14sp at 1.5 gives 21.
 */
package com.valnovel.library.utils;

import android.content.Context;

public class NetUtils {

    /**
     * sp转px
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
