/*
 * Feeds a view pager from two parallel lists passed in by the caller: page i shows
 * fragments.get(i) and is labelled tabNames.get(i). The page count comes from the fragment list
 * alone, so tabNames needs at least that many entries or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package com.evvinix.lorvivo.common;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class CommonPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> tabNames;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    public CommonPagerAdapter(FragmentManager fm, List<String> tabNames, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.tabNames = tabNames;
        this.fragmentManager= fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames.get(position);
    }

    // Pages are intentionally kept alive instead of being destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Returning POSITION_NONE marks every existing page as moved, so each notifyDataSetChanged
     * call rebuilds all pages from the current lists.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
