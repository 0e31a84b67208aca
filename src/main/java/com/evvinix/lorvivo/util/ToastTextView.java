/*
 * Custom view that draws one line of white text rotated 90 degrees, so it reads top to bottom.
 * init builds the Paint that both onMeasure and onDraw use to size and draw the text. setText only
 * stores the string.
 */
package com.evvinix.lorvivo.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类描述：Toast样式
 */
public class ToastTextView extends View {
    private String text = "";
    private Paint paint;

    public ToastTextView(Context context) {
        super(context);
        init();
    }

    public ToastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToastTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setTextSize(dp2px(15));
        paint.setColor(Color.WHITE);
    }

    public void setText(String text) {
        this.text = text;
    }

    private int dp2px(int dp) {
        float f = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 15dp at density 2.0 gives
        // 30.
        return (int) (dp * f + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(dp2px(2), dp2px(1));
        // Rotating about the shifted origin turns the text baseline to run downward.
        canvas.rotate(90);
        canvas.drawText(text, 0, 0, paint);
        canvas.save();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The axes are swapped for the rotated text: width is one space plus 2dp, and height is
        // the text's length plus 2dp.
        setMeasuredDimension((int) paint.measureText(" ") + dp2px(2), (int) paint.measureText(text) + dp2px(2));
    }
}
