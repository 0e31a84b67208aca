/*
 * A FlowLayout of tag views built from a TagAdapter, where tapping a tag toggles its selected
 * state within an optional limit. changeAdapter rebuilds every child and seeds the selection from
 * the adapter's preselected positions. Each click runs doSelect and then the tag-click listener.
 * Selection is stored as positions in mSelectedView, and doSelect relies on child index equalling
 * adapter position, which holds because tags are added in order.
 */
package com.evvinix.lorvivo.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局，选中的标签 setSelected(true)
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    /**
     * −1 means no limit; 1 switches doSelect to single-choice behaviour.
     */
    private int mSelectedMax = -1;
    private Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Lets the adapter's setSelectedList call back into changeAdapter.
        adapter.setLayout(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * @param count 最多选中个数，-1 不限
     */
    public void setMaxSelectCount(int count) {
        // Checked only when a tag is being added, so a selection already larger than the new limit
        // is kept.
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers can't change the internal set.
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        // Every rebuild resets the selection to the adapter's preselection, dropping clicks made
        // since.
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            boolean checked = mTagAdapter.getPreCheckedList().contains(i);
            tagView.setSelected(checked);
            if (checked) {
                mSelectedView.add(i);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagView, position);
                    if (mOnTagClickListener != null) {
                        // The listener's boolean result is ignored, and the selection has already
                        // changed by the time it runs.
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    private void doSelect(View child, int position) {
        if (!mSelectedView.contains(position)) {
            // With a limit of 3 and three tags selected, a fourth tap is ignored and no listener
            // fires; a limit of 1 swaps instead.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                // 单选：换成新点击的标签
                int pre = mSelectedView.iterator().next();
                // Child index is used as the position here.
                getChildAt(pre).setSelected(false);
                mSelectedView.clear();
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            mSelectedView.add(position);
            child.setSelected(true);
        } else if (mSelectedMax != 1) {
            mSelectedView.remove(position);
            child.setSelected(false);
        } else {
            return;
        }
        if (mOnSelectListener != null) {
            // The listener gets a copy after each real change.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }
}
