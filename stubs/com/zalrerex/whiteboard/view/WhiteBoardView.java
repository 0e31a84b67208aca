// Stand-in for the whiteboard view (com.zalrerex.whiteboard.view.WhiteBoardView): shows the current page's name
// (or the load-fail picture when there is no page) and the teacher's strokes, each "x,y;x,y;..." in fractions of
// the view's size. It loads no slide pictures.
package com.zalrerex.whiteboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WhiteBoardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> strokes = new ArrayList<>();
    private String page;
    private int loadFailDrawable;
    private boolean drawEnable;

    public WhiteBoardView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        paint.setStrokeWidth(4);
        paint.setTextSize(36);
    }

    public void setPage(String page) {
        this.page = page;
        strokes.clear();
        invalidate();
    }

    public String getPage() {
        return page;
    }

    public void addDrawable(String points) {
        if (TextUtils.isEmpty(points)) return;
        String[] pairs = points.split(";");
        float[] line = new float[pairs.length * 2];
        for (int i = 0; i < pairs.length; i++) {
            String[] xy = pairs[i].split(",");
            if (xy.length < 2) return;
            line[i * 2] = Float.parseFloat(xy[0]);
            line[i * 2 + 1] = Float.parseFloat(xy[1]);
        }
        strokes.add(line);
        invalidate();
    }

    public void clear() {
        page = null;
        strokes.clear();
        invalidate();
    }

    public void setLoadFailDrawable(int drawableRes) {
        loadFailDrawable = drawableRes;
        invalidate();
    }

    /** Whether the user may draw; this stand-in takes no touch drawing. */
    public void setDrawEnable(boolean enable) {
        drawEnable = enable;
    }

    public boolean isDrawEnable() {
        return drawEnable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(page)) {
            Drawable fail = loadFailDrawable == 0 ? null : ContextCompat.getDrawable(getContext(), loadFailDrawable);
            if (fail != null) {
                fail.setBounds(0, 0, getWidth(), getHeight());
                fail.draw(canvas);
            }
            return;
        }
        paint.setColor(Color.GRAY);
        canvas.drawText(page, 16, 48, paint);
        paint.setColor(Color.RED);
        for (float[] line : strokes) {
            for (int i = 2; i + 1 < line.length; i += 2) {
                canvas.drawLine(line[i - 2] * getWidth(), line[i - 1] * getHeight(),
                        line[i] * getWidth(), line[i + 1] * getHeight(), paint);
            }
        }
    }
}
