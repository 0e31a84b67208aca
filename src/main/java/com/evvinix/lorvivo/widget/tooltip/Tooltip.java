/*
 * Inflates a caller-given layout and shows a number plus a unit over a chart point. The caller
 * sets size, margins, alignment and optional enter and exit animators. prepare then positions the
 * view with RelativeLayout margins taken from the point's Rect and fills in the text. The parent
 * chart adds the view and calls animateEnter. animateExit plays the exit animator and removes the
 * view from its parent when it ends, or removes it at once when no exit animator is set.
 */
package com.evvinix.lorvivo.widget.tooltip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 折线图数据点上方的数值提示框
 */
public class Tooltip extends RelativeLayout {

    public enum Alignment {
        /**
         * 提示框底边对齐数据点顶部
         */
        BOTTOM_TOP
    }

    private TextView valueView;
    private Alignment verticalAlignment = Alignment.BOTTOM_TOP;
    private int width = LayoutParams.WRAP_CONTENT;
    private int height = LayoutParams.WRAP_CONTENT;
    private int leftMargin, topMargin, bottomMargin;
    private ObjectAnimator enterAnimator, exitAnimator;
    // 正确率图表不设单位，默认为百分比
    private String unit = "%";

    public Tooltip(Context context, int layoutId, int valueId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        // valueId must name a TextView inside the inflated layout.
        valueView = (TextView) findViewById(valueId);
    }

    public void setVerticalAlignment(Alignment alignment) {
        verticalAlignment = alignment;
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        leftMargin = left;
        topMargin = top;
        bottomMargin = bottom;
    }

    /**
     * The animator targets this view and is returned so the caller can set duration or
     * interpolator.
     */
    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        enterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return enterAnimator;
    }

    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return exitAnimator;
    }

    /**
     * 数值后拼接的单位
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 按数据点区域定位并显示数值
     */
    public void prepare(Rect rect, float value) {
        LayoutParams lp = new LayoutParams(width, height);
        // A WRAP_CONTENT (negative) size falls back to the point rect's size. With rect x 40..56
        // (centerX 48) and w 16, leftMargin is 48 - 8 + leftMargin.
        int w = width > 0 ? width : rect.width();
        int h = height > 0 ? height : rect.height();
        lp.leftMargin = rect.centerX() - w / 2 + leftMargin;
        if (verticalAlignment == Alignment.BOTTOM_TOP) {
            // Puts the bottom edge at the rect's top. With rect.top 100, h 30, topMargin 0 and
            // bottomMargin 5, the margin is 65, so the box ends at 95.
            lp.topMargin = rect.top - h + topMargin - bottomMargin;
        }
        setLayoutParams(lp);
        // Whole numbers drop the fraction: 85.0 shows "85%", while 85.5 shows "85.5%".
        valueView.setText((value == (int) value ? String.valueOf((int) value) : String.valueOf(value)) + unit);
    }

    public void animateEnter() {
        if (enterAnimator != null) {
            enterAnimator.start();
        }
    }

    /**
     * 播放退场动画后从图表中移除
     */
    public void animateExit() {
        // Without an exit animator, the view must already have a parent here.
        if (exitAnimator == null) {
            ((ViewGroup) getParent()).removeView(this);
            return;
        }
        // The listener removes itself so repeated animateExit calls do not pile up listeners. The
        // parent check covers a tooltip that was already removed during the animation.
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                exitAnimator.removeListener(this);
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(Tooltip.this);
                }
            }
        });
        exitAnimator.start();
    }
}
