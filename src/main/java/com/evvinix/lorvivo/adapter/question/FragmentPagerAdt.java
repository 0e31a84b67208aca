/*
 * Pager adapter that adds each fragment to the FragmentManager once and afterwards only moves its
 * view in and out of the pager container, so fragments keep their state while off screen. The
 * constructor registers the adapter on the given ViewPager itself. getItemPosition returns
 * POSITION_NONE for a fragment no longer in the list, which makes the pager drop that page on
 * notifyDataSetChanged.
 */
package com.evvinix.lorvivo.adapter.question;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 做题、电子书等的Fragment翻页适配器，构造时即设给ViewPager。
 * Fragment一直保留，翻走时只移除其视图；从列表删掉某页后notifyDataSetChanged即可。
 */
public class FragmentPagerAdt extends PagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;

    public FragmentPagerAdt(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
        this.fragmentManager = fm;
        this.fragments = fragments;
        viewPager.setAdapter(this);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            // commitNowAllowingStateLoss runs the transaction synchronously, so the fragment's
            // view, if it creates one, can be read on the next line.
            fragmentManager.beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        }
        View view = fragment.getView();
        // The parent check keeps a view that is still attached from being added a second time,
        // which would throw.
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = ((Fragment) object).getView();
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by the fragment's current view, so a fragment with no view never matches any
        // page view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
