/*
 * Supplies tag data and views to a TagFlowLayout and keeps the positions that should start
 * selected. setSelectedList replaces those positions and, once a layout is attached through
 * setLayout, makes the layout rebuild all its tag views.
 */
package com.evvinix.lorvivo.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout的适配器
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    /**
     * Positions to select when the layout rebuilds. The layout reads this set directly rather than
     * a copy.
     */
    private Set<Integer> mCheckedPosList = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 设置选中的位置（覆盖之前的选中）
     */
    public void setSelectedList(int... poses) {
        // Positions outside 0..getCount()−1 are kept but never match a tag.
        mCheckedPosList.clear();
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    void setLayout(TagFlowLayout layout) {
        mLayout = layout;
    }
}
