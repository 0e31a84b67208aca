/*
 * Holds settings for a chart's entry animation: a fixed 1000 ms duration, a starting alpha, an
 * interpolator and an action to run at the end. Setters return this for chaining and only store
 * values, so the code reading the getters does the animating.
 */
package com.evvinix.lorvivo.widget.animation;

import android.view.animation.Interpolator;

/**
 * 图表显示动画：从 fromAlpha 渐显，结束后执行 endAction
 */
public class Animation {
    private static final int DURATION = 1000;

    /**
     * Stays null unless set.
     */
    private Interpolator interpolator;
    /**
     * Defaults to 1, fully opaque, so there is no visible fade unless it is lowered.
     */
    private float fromAlpha = 1;
    private Runnable endAction;

    public Animation setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public Animation fromAlpha(float alpha) {
        fromAlpha = alpha;
        return this;
    }

    public Animation withEndAction(Runnable action) {
        endAction = action;
        return this;
    }

    public int getDuration() {
        return DURATION;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public float getFromAlpha() {
        return fromAlpha;
    }

    public Runnable getEndAction() {
        return endAction;
    }
}
