/*
 * Forwards whiteboard drawing operations (undo, redo, draw type, colour, stroke width and text
 * size) to a wrapped IWhiteBoardOperator. Each call does nothing while that operator is null.
 */
package com.zalrerex.sdk.rtc;

import android.support.annotation.ColorInt;

import com.zalrerex.whiteboard.presenter.draw.IWhiteBoardOperator;

/**
 * 描述：whiteboard包下的IWhiteBoardOperator代理类
 */

public class WhiteBoardOperator implements IWhiteBoardOperator {
    /**
     * Set only by the constructor; if it is null, every method of this class is a no-op.
     */
    private IWhiteBoardOperator delegate;

    public WhiteBoardOperator(IWhiteBoardOperator operator) {
        delegate = operator;
    }

    @Override
    public void redoDrawable() {
        if (null == delegate) return;

        delegate.redoDrawable();
    }

    @Override
    public void setDrawType(int type) {
        if (null == delegate) return;

        delegate.setDrawType(type);
    }

    @Override
    public void setPaintColor(@ColorInt int color) {
        if (null == delegate) return;

        delegate.setPaintColor(color);
    }

    @Override
    public void setStrokeWidth(int width) {
        if (null == delegate) return;

        delegate.setStrokeWidth(width);
    }

    @Override
    public void setTextSize(int textSize) {
        if (null == delegate) return;

        delegate.setTextSize(textSize);
    }

    @Override
    public void undoDrawable() {
        if (null == delegate) return;

        delegate.undoDrawable();
    }
}
