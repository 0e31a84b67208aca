/*
 * Serves a fixed list of prebuilt page Views to a ViewPager, and each View itself serves as its
 * page's key.
 */
package com.evvinix.lorvivo.adapter.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TViewPager extends PagerAdapter {

    private ArrayList<View> pageViews = null;


    public TViewPager(ArrayList<View> pageViews) {

        this.pageViews = pageViews;
    }


    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the stored View to the container and returns it as the key, which isViewFromObject
        // matches by identity. The View must have no parent at this point, so destroyItem has to
        // remove it before the page is created again.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
