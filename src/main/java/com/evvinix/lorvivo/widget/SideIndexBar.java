/*
 * A vertical A–Z strip that draws 26 letters in equal slots above a bottom inset. On touch it maps
 * the finger's y position to a letter, highlights it, shows it in an optional overlay TextView and
 * reports it to the listener. currentIndex is shared between drawing and touch handling. It is -1
 * while nothing is pressed and is reset on up or cancel, which also hides the overlay.
 */
package com.evvinix.lorvivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条，按下时在浮层显示当前字母
 */
public class SideIndexBar extends View {
    private static final String INDEX = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int SELECT_COLOR = Color.parseColor("#4388FF");

    /**
     * Bottom inset in pixels that is left free of letters.
     */
    private int navigationBarHeight;
    private int currentIndex = -1;
    private TextView overlayTextView;
    private OnIndexTouchedChangedListener onIndexChangedListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp converted to pixels, following the user's font scale.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 底部导航栏的高度，索引只画在导航栏以上
     */
    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
        invalidate();
    }

    public void setOverlayTextView(TextView textView) {
        overlayTextView = textView;
        // The overlay stays hidden until the first touch; textView must not be null.
        textView.setVisibility(GONE);
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        onIndexChangedListener = listener;
    }

    /**
     * Usable height split evenly over 26 letters; for example, a 546 px view with a 26 px inset
     * gives (546 − 26) / 26 = 20 px per letter.
     */
    private float getItemHeight() {
        return (getHeight() - navigationBarHeight) / (float) INDEX.length();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        for (int i = 0; i < INDEX.length(); i++) {
            paint.setColor(i == currentIndex ? SELECT_COLOR : NORMAL_COLOR);
            // The baseline is the slot middle plus a third of the text size, which roughly centres
            // each glyph. With 20 px slots and 36 px text, letter C (i = 2) sits at 40 + 10 + 12 =
            // 62.
            canvas.drawText(INDEX.substring(i, i + 1), getWidth() / 2f, itemHeight * i + itemHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touch y divided by the slot height picks the slot, then it is clamped so drags
                // above the top or into the inset map to A or Z. For example, y = 65 with 20 px
                // slots gives 3, D; y = −5 truncates to 0.
                int index = (int) (event.getY() / getItemHeight());
                index = Math.max(0, Math.min(INDEX.length() - 1, index));
                // Only a change of letter fires callbacks, so moving within one slot doesn't
                // repeat them.
                if (index != currentIndex) {
                    currentIndex = index;
                    String letter = INDEX.substring(index, index + 1);
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(letter);
                    }
                    if (onIndexChangedListener != null) {
                        onIndexChangedListener.onIndexChanged(letter, index);
                    }
                    invalidate();
                }
                // Consuming DOWN makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the index makes the next DOWN notify again, even on the same letter.
                currentIndex = -1;
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
