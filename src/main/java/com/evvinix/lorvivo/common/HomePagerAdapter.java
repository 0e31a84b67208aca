/*
 * Extends CommonPagerAdapter with removeFragments, which removes every fragment in the list from
 * the FragmentManager in one transaction. It does not clear the list itself, so the same fragment
 * objects stay referenced afterwards.
 */
package com.evvinix.lorvivo.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 首页底部各页; 换课程前 removeFragments 移除旧页
 */
public class HomePagerAdapter extends CommonPagerAdapter {
    private FragmentManager fm;
    private List<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
        this.fm = fm;
        this.fragments = fragments;
    }

    public void removeFragments() {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        // Runs synchronously and is allowed after the activity has saved its state, so it does not
        // throw then, though the removal is not kept in that saved state.
        ft.commitNowAllowingStateLoss();
    }
}
