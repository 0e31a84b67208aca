/*
 * Draws a grey full ring, a blue arc for value out of 100 starting at the top, and the value with
 * its suffix centered inside. animatToPercent animates value from 0 to target over one second and
 * invalidates on each frame, so onDraw repaints from the current value.
 */
package com.evvinix.lorvivo.widget.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：中间显示数值和单位，环按百分比画出
 */
public class PercentLemon extends View {
    private static final int RING_COLOR = Color.parseColor("#EEEEEE");
    private static final int PROGRESS_COLOR = Color.parseColor("#4388FF");

    private float value;
    /**
     * Kept so onDraw can tell when the animation has reached its end value.
     */
    private float target;
    private String suffix = "";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private float density;

    public PercentLemon(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 从0动画到 percent，数值后显示 suffix
     */
    public void animatToPercent(Number percent, String suffix) {
        // A null suffix is shown as nothing.
        this.suffix = suffix == null ? "" : suffix;
        target = percent.floatValue();
        ValueAnimator animator = ValueAnimator.ofFloat(0, target);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius leaves room for the stroke: a 200px view at density 2 gets a 12px stroke and an
        // 88px radius.
        float stroke = 6 * density;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(RING_COLOR);
        canvas.drawOval(oval, paint);
        paint.setColor(PROGRESS_COLOR);
        // Sweep is value out of 100: 75 gives 270 degrees, and anything above 100 draws the full
        // circle.
        canvas.drawArc(oval, -90, 360 * Math.min(value, 100) / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text height is half the radius, so it grows with the view.
        paint.setTextSize(radius / 2);
        // During the animation only the integer part shows. At the end, a fractional target shows
        // exactly: 87.5 ends as "87.5", while 90 shows "90".
        String text = value == target && target != (int) target ? String.valueOf(target) : String.valueOf((int) value);
        // Lowering the baseline by a third of the text size puts the glyphs near the vertical
        // center.
        canvas.drawText(text + suffix, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
