package com.evvinix.lorvivo.util;

import android.content.res.Resources;

/**
 * dp 转 px (系统屏幕密度)
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
