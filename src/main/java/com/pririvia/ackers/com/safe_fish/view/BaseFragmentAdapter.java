/*
 * Pager adapter whose pages are the given fragments in list order; the list is kept by reference.
 */
package com.pririvia.ackers.com.safe_fish.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Description: 页面就是给定的 Fragment 列表，按顺序
 */

public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already held by the
        // FragmentManager.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
