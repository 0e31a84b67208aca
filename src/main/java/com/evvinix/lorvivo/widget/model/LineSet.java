/*
 * A ChartSet with line styling and a drawn point range from begin up to but not including end. It
 * stores colours for the line, fill and dots, a dot stroke width, a line thickness and a smooth
 * flag. Setters return this for chaining and only store values, which drawing code reads through
 * the getters.
 */
package com.evvinix.lorvivo.widget.model;

import android.graphics.Color;

import java.util.List;

/**
 * 折线数据及其样式
 */
public class LineSet extends ChartSet {
    private int color = Color.BLACK;
    /**
     * Transparent by default, so no fill is visible unless set.
     */
    private int fillColor = Color.TRANSPARENT;
    private int dotsColor = Color.WHITE;
    private int dotsStrokeColor = Color.BLACK;
    private float dotsStrokeThickness;
    private float thickness = 1;
    private boolean smooth;
    private int begin;
    private int end;

    public LineSet(List<String> labels, List<Float> values) {
        super(labels, values);
        // The default range covers every point: begin 0, end at the value count.
        end = values.size();
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setFill(int color) {
        fillColor = color;
        return this;
    }

    public LineSet setDotsColor(int color) {
        dotsColor = color;
        return this;
    }

    public LineSet setDotsStrokeColor(int color) {
        dotsStrokeColor = color;
        return this;
    }

    public LineSet setDotsStrokeThickness(float thickness) {
        dotsStrokeThickness = thickness;
        return this;
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    /**
     * 从第 index 个点开始画线
     */
    public LineSet beginAt(int index) {
        // Not range-checked, unlike endAt.
        begin = index;
        return this;
    }

    /**
     * 画到第 index 个点之前
     */
    public LineSet endAt(int index) {
        // Clamped to size, so endAt(99) on 7 values gives 7. There is no lower bound, so values
        // below begin are kept as given.
        end = Math.min(index, size());
        return this;
    }

    public int getColor() {
        return color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getDotsColor() {
        return dotsColor;
    }

    public int getDotsStrokeColor() {
        return dotsStrokeColor;
    }

    public float getDotsStrokeThickness() {
        return dotsStrokeThickness;
    }

    public float getThickness() {
        return thickness;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }
}
