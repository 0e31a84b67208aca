/*
 * A WordWrapViewGroup that adds only the two-argument constructor used when inflating from XML.
 */
package com.evvinix.lorvivo.widget.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自动换行的选项布局
 */
public class WordWrapView extends WordWrapViewGroup {

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
