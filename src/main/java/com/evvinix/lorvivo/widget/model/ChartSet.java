/*
 * Holds parallel lists of labels and values for one chart series. size() counts values, so labels
 * needs at least as many entries for getLabel to work at each index.
 */
package com.evvinix.lorvivo.widget.model;

import java.util.List;

/**
 * 图表的一组数据：横轴标签和对应的数值
 */
public class ChartSet {
    private List<String> labels;
    private List<Float> values;

    public ChartSet(List<String> labels, List<Float> values) {
        this.labels = labels;
        this.values = values;
    }

    public int size() {
        return values.size();
    }

    public String getLabel(int index) {
        return labels.get(index);
    }

    public float getValue(int index) {
        // Unboxes the value, so a null entry throws NullPointerException.
        return values.get(index);
    }
}
