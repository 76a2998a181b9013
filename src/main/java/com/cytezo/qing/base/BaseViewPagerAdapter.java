/*
 * Backs a classic ViewPager with a caller-supplied fragment list: getItem returns the fragment at
 * a position and getCount the list size.
 */
package com.cytezo.qing.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments. Only the current page is resumed.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Pages kept off screen stop at started, so only the visible one reaches onResume and can
        // load there when shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Stored as passed, not copied.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
