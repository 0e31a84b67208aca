/*
 * Touch listener that tints a view on press and restores it on release or cancel, returning false
 * so clicks and other handlers still receive the events. Text views change text color, views with
 * a background get a multiply color filter, and others drop to 60% alpha; the release branch makes
 * the same three-way choice.
 */
package com.evvinix.lorvivo.common;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 按下时用指定颜色着色 (文字变色, 否则背景变暗), 抬起或取消时还原; 不消费触摸事件
 */
public class TouchDark implements View.OnTouchListener {
    private int colorRes;
    private ColorStateList oldColors;

    public TouchDark(int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int color = ContextCompat.getColor(view.getContext(), colorRes);
                if (view instanceof TextView) {
                    // The saved colors live in this listener instance and are restored on release;
                    // the field stays null until a text view is first pressed.
                    oldColors = ((TextView) view).getTextColors();
                    ((TextView) view).setTextColor(color);
                } else if (view.getBackground() != null) {
                    // MULTIPLY darkens by scaling each background channel by the tint channel,
                    // e.g. a white pixel under a grey tint becomes that grey.
                    view.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                } else {
                    view.setAlpha(0.6f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Drawable background = view.getBackground();
                if (view instanceof TextView) {
                    if (oldColors != null) {
                        ((TextView) view).setTextColor(oldColors);
                    }
                } else if (background != null) {
                    background.clearColorFilter();
                } else {
                    view.setAlpha(1f);
                }
                break;
        }
        return false;
    }
}
