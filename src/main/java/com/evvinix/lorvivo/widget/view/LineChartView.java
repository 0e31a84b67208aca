/*
 * A RelativeLayout that draws a line chart itself and hosts Tooltip children. Callers add LineSet
 * series, set the value range, grid step and tooltip, then call show, which fades chartAlpha up to
 * 1 and scales every paint color by it. getEntryX spreads points evenly between 20dp side margins.
 * getEntryY maps values linearly from minValue to getTopValue into the band from 35dp below the
 * top to 25dp above the bottom. Drawing, hit-testing and tooltip placement all go through these
 * two methods. A tap released on a point of the first series moves the tooltip there; a tap
 * released elsewhere plays its exit.
 */
package com.evvinix.lorvivo.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.evvinix.lorvivo.widget.animation.Animation;
import com.evvinix.lorvivo.widget.model.ChartSet;
import com.evvinix.lorvivo.widget.model.LineSet;
import com.evvinix.lorvivo.widget.renderer.AxisRenderer;
import com.evvinix.lorvivo.widget.tooltip.Tooltip;

import java.util.ArrayList;

/**
 * 折线图：横轴为日期标签，点击数据点显示提示框
 */
public class LineChartView extends RelativeLayout {
    private static final int LABEL_COLOR = Color.parseColor("#999999");
    private static final int GRID_COLOR = Color.parseColor("#EEEEEE");

    private ArrayList<LineSet> data = new ArrayList<>();
    // 提示框显示的数值（与绘制的数值不同时设置）
    private ArrayList<ChartSet> newData;
    private int minValue = 0;
    /**
     * Acts as a floor for the top of the scale; larger data values raise it.
     */
    private int maxValue = 0;
    /**
     * The default 0 draws no grid lines or y labels.
     */
    private int step;
    private AxisRenderer.LabelPosition yLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private Tooltip tooltip;
    private int lastLabelsColor = LABEL_COLOR;
    /**
     * Multiplies each color's alpha in setPaintColor; show animates it.
     */
    private float chartAlpha = 1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private float density;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        // A ViewGroup skips onDraw unless this is cleared.
        setWillNotDraw(false);
    }

    public void reset() {
        // Tooltip views are removed before the reference is dropped. Until setTooltips is called
        // again, touches fall back to default handling.
        dismissAllTooltips();
        data.clear();
        newData = null;
        tooltip = null;
        invalidate();
    }

    public void addData(LineSet set) {
        data.add(set);
        invalidate();
    }

    public void addNewData(ArrayList<ChartSet> sets) {
        newData = sets;
    }

    /**
     * 最后一个横轴标签（今天）的颜色
     */
    public void setLastLabelsColor(int color) {
        lastLabelsColor = color;
    }

    /**
     * 横向网格线的间隔
     */
    public void setStep(int step) {
        this.step = step;
    }

    public LineChartView setAxisBorderValues(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        return this;
    }

    public LineChartView setYLabels(AxisRenderer.LabelPosition position) {
        yLabels = position;
        return this;
    }

    public LineChartView setTooltips(Tooltip tip) {
        tooltip = tip;
        return this;
    }

    public void show(final Animation anim) {
        ValueAnimator animator = ValueAnimator.ofFloat(anim.getFromAlpha(), 1);
        animator.setDuration(anim.getDuration());
        if (anim.getInterpolator() != null) {
            animator.setInterpolator(anim.getInterpolator());
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chartAlpha = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end action runs once, after the fade reaches full opacity.
                if (anim.getEndAction() != null) {
                    anim.getEndAction().run();
                }
            }
        });
        animator.start();
    }

    /**
     * 第 index 组数据各点所在的区域
     */
    public ArrayList<Rect> getEntriesArea(int index) {
        // index must be a valid series. Each point gets a square of 2 × 8dp, so at density 2 it is
        // 32px.
        ChartSet set = data.get(index);
        ArrayList<Rect> areas = new ArrayList<>();
        int r = (int) (8 * density);
        for (int i = 0; i < set.size(); i++) {
            // Covers every point of the set, including those outside getBegin..getEnd, which
            // drawLine does not draw.
            int x = (int) getEntryX(i, set.size());
            int y = (int) getEntryY(set.getValue(i));
            areas.add(new Rect(x - r, y - r, x + r, y + r));
        }
        return areas;
    }

    public void showTooltip(Tooltip tip, boolean animate) {
        // Adds the tooltip only once; addView then uses the LayoutParams that prepare already set.
        if (tip.getParent() == null) {
            addView(tip);
        }
        if (animate) {
            tip.animateEnter();
        }
    }

    public void dismissAllTooltips() {
        // Walking backwards keeps removals from shifting indexes not yet visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof Tooltip) {
                removeViewAt(i);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tooltip == null || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Only a release acts, but other actions are still consumed, so the view keeps receiving
        // the gesture through ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the first series is hit-tested.
            ArrayList<Rect> areas = getEntriesArea(0);
            for (int i = 0; i < areas.size(); i++) {
                if (areas.get(i).contains((int) event.getX(), (int) event.getY())) {
                    // Removing first lets the same tooltip move to the new point and replay its
                    // enter animation.
                    dismissAllTooltips();
                    // When newData is set, its first set must have at least as many values as the
                    // first drawn series.
                    tooltip.prepare(areas.get(i), newData != null ? newData.get(0).getValue(i) : data.get(0).getValue(i));
                    showTooltip(tooltip, true);
                    return true;
                }
            }
            // Plays the exit only when the tooltip is shown here; animateExit removes it
            // afterwards.
            if (tooltip.getParent() == this) {
                tooltip.animateExit();
            }
        }
        return true;
    }

    private float getTopValue() {
        float top = maxValue;
        for (LineSet set : data) {
            for (int i = 0; i < set.size(); i++) {
                top = Math.max(top, set.getValue(i));
            }
        }
        // Keeps the top above minValue so getEntryY never divides by zero. With min 0, max 0 and
        // all-zero data, the top becomes 1.
        return top > minValue ? top : minValue + 1;
    }

    private float getEntryX(int index, int count) {
        float left = 20 * density;
        float width = getWidth() - 2 * left;
        // Width 400 at density 1 leaves a span of 360, so five points land at 20, 110, 200, 290
        // and 380. A single point is centered.
        return count < 2 ? getWidth() / 2f : left + width * index / (count - 1);
    }

    private float getEntryY(float value) {
        float top = 35 * density;
        float bottom = getHeight() - 25 * density;
        // Height 300 at density 1 gives a band from 35 to 275. With min 0 and top 100, value 50
        // maps to 275 - 240 × 0.5 = 155.
        return bottom - (bottom - top) * (value - minValue) / (getTopValue() - minValue);
    }

    private void setPaintColor(int color) {
        paint.setColor(color);
        // setColor also sets alpha, so the scaled alpha must come second. Alpha 255 at chartAlpha
        // 0.5 becomes 127.
        paint.setAlpha((int) (Color.alpha(color) * chartAlpha));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        // 网格线和纵轴标签
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.LEFT);
        // Lines run from minValue in steps up to the top: min 0, step 20, top 100 gives 0, 20, 40,
        // 60, 80, 100.
        for (int v = minValue; step > 0 && v <= getTopValue(); v += step) {
            float y = getEntryY(v);
            setPaintColor(GRID_COLOR);
            canvas.drawLine(0, y, getWidth(), y, paint);
            if (yLabels == AxisRenderer.LabelPosition.OUTSIDE) {
                setPaintColor(LABEL_COLOR);
                // The label sits at the left edge with its baseline on the grid line.
                canvas.drawText(String.valueOf(v), 0, y, paint);
            }
        }
        // 横轴标签
        LineSet first = data.get(0);
        paint.setTextAlign(Paint.Align.CENTER);
        // X-axis labels come from the first series only.
        for (int i = 0; i < first.size(); i++) {
            // The last label gets lastLabelsColor; all others use the standard label color.
            setPaintColor(i == first.size() - 1 ? lastLabelsColor : LABEL_COLOR);
            canvas.drawText(first.getLabel(i), getEntryX(i, first.size()), getHeight() - 8 * density, paint);
        }
        for (LineSet set : data) {
            drawLine(canvas, set);
        }
    }

    private void drawLine(Canvas canvas, LineSet set) {
        int begin = set.getBegin(), end = set.getEnd();
        // Only indexes from getBegin up to, but not including, getEnd are drawn; an empty range
        // draws nothing.
        if (end - begin < 1) {
            return;
        }
        path.reset();
        float preX = 0, preY = 0;
        for (int i = begin; i < end; i++) {
            float x = getEntryX(i, set.size()), y = getEntryY(set.getValue(i));
            if (i == begin) {
                path.moveTo(x, y);
            } else if (set.isSmooth()) {
                // Control points sit at the horizontal midpoint, at the previous and current
                // heights. Points (0,100) and (100,50) get controls (50,100) and (50,50), so the
                // curve is flat at each point.
                float midX = (preX + x) / 2;
                path.cubicTo(midX, preY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            preX = x;
            preY = y;
        }
        // 折线下方填充
        Path fill = new Path(path);
        // The fill drops from the last point to the minValue line and back under the first point
        // before closing.
        float bottom = getEntryY(minValue);
        fill.lineTo(preX, bottom);
        fill.lineTo(getEntryX(begin, set.size()), bottom);
        fill.close();
        paint.setStyle(Paint.Style.FILL);
        setPaintColor(set.getFillColor());
        canvas.drawPath(fill, paint);
        // The line is drawn after the fill so it stays on top.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getThickness());
        setPaintColor(set.getColor());
        canvas.drawPath(path, paint);
        // 数据点
        float radius = 4 * density;
        // Dots are drawn last to cover the line; the ring around each dot appears only when its
        // stroke thickness is above 0.
        for (int i = begin; i < end; i++) {
            float x = getEntryX(i, set.size()), y = getEntryY(set.getValue(i));
            paint.setStyle(Paint.Style.FILL);
            setPaintColor(set.getDotsColor());
            canvas.drawCircle(x, y, radius, paint);
            if (set.getDotsStrokeThickness() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getDotsStrokeThickness());
                setPaintColor(set.getDotsStrokeColor());
                canvas.drawCircle(x, y, radius, paint);
            }
        }
        // Leaves the paint in FILL, which the label text in the next onDraw is drawn with.
        paint.setStyle(Paint.Style.FILL);
    }
}
