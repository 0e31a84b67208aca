/*
 * Builds one page of a custom view pager that shows a grid of course items. newInstance is called
 * on an existing instance and returns a new fragment. The item list travels in the arguments
 * bundle, while the pager and page index are set directly on fields. onCreate reads the list back,
 * and onCreateView inflates the grid, registers the page view with the pager at its index and
 * attaches an adapter only when a list is present.
 */
package com.evvinix.lorvivo.activity.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.home.PrjectGridAdt;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.widget.group.HZGridView;
import com.evvinix.lorvivo.widget.group.MyViewpager;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义滚动Fragment
 */
public class CoursevFragment extends Fragment {
    List<Item> itemCourse;
    View view;
    MyViewpager mViewPager;
    int count = 0;

    public CoursevFragment newInstance(List<Item> itemCourse, MyViewpager mViewPager1, int count) {
        CoursevFragment practiceFragment = new CoursevFragment();
        Bundle bundle = new Bundle();
        // The cast requires the passed list to be a Serializable class such as ArrayList;
        // otherwise it throws ClassCastException.
        bundle.putSerializable("ItemCourse", (Serializable) itemCourse);
        practiceFragment.setArguments(bundle);
        // These two are not in the bundle, so only this instance holds them; setRetainInstance in
        // onCreate keeps the instance, and so these fields, across configuration changes.
        practiceFragment.mViewPager = mViewPager1;
        practiceFragment.count = count;
        return practiceFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        itemCourse = (List<Item>) getArguments().getSerializable("ItemCourse");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lorvivo_qbank_fagment, container, false);
        HZGridView gridView = (HZGridView) view.findViewById(R.id.index_gridimg);
        // Registers this page's view with the pager at index count; the step is skipped when no
        // pager was given.
        if (mViewPager != null)
            mViewPager.setObjectForPosition(view, count);
        if (itemCourse != null) {
            PrjectGridAdt prjectGridAdt = new PrjectGridAdt(getActivity(), itemCourse);
            gridView.setAdapter(prjectGridAdt);
            // Clears both focus flags so the grid does not take focus when it is laid out.
            gridView.setFocusable(false);
            gridView.setFocusableInTouchMode(false);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
