/*
 * Ranks keys by their values in base and breaks ties by comparing the keys themselves; for {a=2,
 * b=1, c=2} the order is b, a, c.
 */
package com.evvinix.lorvivo.widget.ui;

import java.util.Comparator;
import java.util.Map;

/**
 * TreeMap按值排序：值相同时再按键排序，不同的键不会被当成同一个而丢掉
 */
public class MapValueSorting implements Comparator<Object> {
    private Map base;

    public MapValueSorting(Map base) {
        this.base = base;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object a, Object b) {
        // Every compared key must be in base with a Comparable value, and the keys must be
        // Comparable too.
        int result = ((Comparable) base.get(a)).compareTo(base.get(b));
        return result != 0 ? result : ((Comparable) a).compareTo(b);
    }
}
