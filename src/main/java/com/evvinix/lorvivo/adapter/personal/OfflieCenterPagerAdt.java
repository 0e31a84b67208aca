/*
 * Supplies a ViewPager with fragments from a caller-supplied list, one page per entry in list
 * order; the list is held by reference, so its size at each getCount call sets the page count.
 */
package com.evvinix.lorvivo.adapter.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 离线中心: 已完成 / 缓存中 两页
 */
public class OfflieCenterPagerAdt extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList;

    public OfflieCenterPagerAdt(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
