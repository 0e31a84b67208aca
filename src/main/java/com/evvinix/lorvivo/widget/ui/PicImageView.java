/*
 * An ImageView for viewing a picture. A pinch zooms it through view scaleX and scaleY, clamped
 * between 1 and 3, and a one-finger drag pans it through translation while zoomed. onTouchEvent
 * passes every event to the scale detector. It then asks the parent not to intercept while zoomed
 * or while more than one finger is down, and consumes every event.
 */
package com.evvinix.lorvivo.widget.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 查看大图：双指缩放，放大后可拖动
 */
public class PicImageView extends ImageView {
    private static final float MAX_SCALE = 3f;

    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public PicImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the result: 2.5 times 1.5 is 3.75, which becomes 3; 1.0 times 0.3 becomes
                // 1.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                // Back at normal size, the translation is cleared so the image returns to its
                // centered place.
                if (scale == 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Read after the detector so it reflects any scale change from this event.
        boolean zoomed = getScaleX() > 1f;
        // 放大时不让ViewPager翻页
        getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because translating the view would shift
                // view-relative coordinates during a drag.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoomed && event.getPointerCount() == 1) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                }
                // Updated on every move so the next delta is measured from this position.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
