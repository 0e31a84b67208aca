/*
 * A HorizontalScrollView that shows or hides two shade ImageViews to signal content beyond the
 * left or right edge. setParam supplies the content view, the shades and a screen width. After
 * that, every layout pass and scroll change recomputes both shades from the current scroll offset.
 * Before setParam, content is null and the shades are left as they are.
 */
package com.evvinix.lorvivo.widget.group;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 横向滚动的栏目条，两侧阴影提示还能滚动
 */
public class HZHorizontalScrollView extends HorizontalScrollView {
    private View content;
    private ImageView leftShade;
    private ImageView rightShade;
    private int screenWidth;

    public HZHorizontalScrollView(Context context) {
        super(context);
    }

    public HZHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shades are not updated here; they change at the next layout or scroll.
     */
    public void setParam(Activity activity, int screenWidth, View content, ImageView leftShade, ImageView rightShade,
                         View more, View column) {
        this.screenWidth = screenWidth;
        this.content = content;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShade(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShade(l);
    }

    private void updateShade(int scrollX) {
        if (content == null) {
            return;
        }
        // Content counts as scrollable only when it is wider than both screenWidth and this view.
        boolean scrollable = content.getWidth() > Math.min(screenWidth, getWidth());
        showShade(leftShade, scrollable && scrollX > 0);
        // The right shade shows while the visible right edge is short of the content's end. For
        // example, with width 360 and content 800, scrollX 440 reaches 800 and hides it.
        showShade(rightShade, scrollable && scrollX + getWidth() < content.getWidth());
    }

    private void showShade(ImageView shade, boolean show) {
        if (shade != null) {
            shade.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
