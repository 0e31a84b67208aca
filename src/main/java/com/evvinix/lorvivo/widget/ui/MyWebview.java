/*
 * A WebView that, after ignoreTouchCancel(true), consumes ACTION_CANCEL events without handing
 * them to WebView; it otherwise behaves unchanged.
 */
package com.evvinix.lorvivo.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 可忽略 ACTION_CANCEL 的WebView（放在ViewPager中翻页时不打断页面内的触摸）
 */
public class MyWebview extends WebView {
    /**
     * False by default, so cancels pass through until it is enabled.
     */
    private boolean ignoreTouchCancel;

    public MyWebview(Context context) {
        super(context);
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void ignoreTouchCancel(boolean ignore) {
        ignoreTouchCancel = ignore;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the cancel as handled, so WebView's own handling never sees it.
        if (ignoreTouchCancel && event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
