/*
 * Gives a view a press effect: on touch down it jumps to 70% scale and is marked pressed, on
 * release or cancel it animates back to full size. It tracks the pressed state itself so that a
 * click fires only when the finger lifts while still inside the view.
 */
package com.evvinix.lorvivo.common;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class TouchAmin implements View.OnTouchListener {

    Interpolator interpolator = new AccelerateDecelerateInterpolator();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Duration 0 makes the shrink instant, while the restore on release or cancel uses
                // the default animation duration.
                view.animate().scaleX(0.7f).scaleY(0.7f).setDuration(0).setInterpolator(interpolator);
                view.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                view.animate().scaleX(1f).scaleY(1f).setInterpolator(interpolator);
                // Pressed is false here if the finger moved outside, so lifting outside restores
                // the scale but fires no click.
                if (view.isPressed()) {
                    view.performClick();
                    view.setPressed(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Bounds are strict: a touch exactly at 0 or at the width or height counts as
                // outside.
                boolean isInside = (x > 0 && x < view.getWidth() && y > 0 && y < view.getHeight());
                if (view.isPressed() != isInside) {
                    view.setPressed(isInside);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                view.animate().scaleX(1f).scaleY(1f).setInterpolator(interpolator);
                break;
        }
        // Every event is consumed, so the view's own touch handling never runs and performClick
        // above is the only source of clicks.
        return true;
    }

}
