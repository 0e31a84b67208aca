package com.evvinix.lorvivo.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕工具
 */
public class ScreenUtil {

    /** 导航栏高度, 没有时为 0 */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
