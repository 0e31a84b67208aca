// Stand-in for the RView library's TextView (com.ruffian.library.RTextView): a TextView whose background is a
// shape with a normal fill color and a border color.
package com.ruffian.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RTextView extends TextView {

    private int backgroundColorNormal = Color.TRANSPARENT;
    private int borderColorNormal = Color.TRANSPARENT;

    public RTextView(Context context) {
        super(context);
    }

    /**
     * Unlike RView, which reads its border and fill colors from XML attributes, this stub hands
     * attrs to TextView only.
     */
    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackgroundColorNormal(int color) {
        backgroundColorNormal = color;
        applyShape();
    }

    public void setBorderColorNormal(int color) {
        borderColorNormal = color;
        applyShape();
    }

    private void applyShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColorNormal);
        shape.setStroke((int) Math.max(1, getResources().getDisplayMetrics().density), borderColorNormal);
        setBackground(shape);
    }
}
