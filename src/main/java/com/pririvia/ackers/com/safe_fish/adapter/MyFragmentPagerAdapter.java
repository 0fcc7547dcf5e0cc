/*
 * Supplies four tabs to a ViewPager: titles come from a fixed array, and getItem creates a new
 * fragment for each position, with position 0 and any unmatched position giving RecommendFragment.
 * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only when a
 * page's fragment does not exist yet.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pririvia.ackers.com.safe_fish.fragment.ChoicenessFragment;
import com.pririvia.ackers.com.safe_fish.fragment.RecommendFragment;
import com.pririvia.ackers.com.safe_fish.fragment.StlyeFragment;
import com.pririvia.ackers.com.safe_fish.fragment.TopFragment;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The titles read recommend, rankings, fresh and featured. Their count sets getCount, so
     * adding a page needs both an entry here and a branch in getItem.
     */
    private String[] mTitles = new String[] { "推荐", "榜单", "抢鲜", "精选" };

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new TopFragment();
        } else if (position == 2) {
            return new StlyeFragment();
        }else if(position==3){
            return new ChoicenessFragment();
        }
        return new RecommendFragment();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position throws ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}
