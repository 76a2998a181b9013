/*
 * Gives ViewPager2 the fragment stored at each position of a caller-supplied list, hosted by the
 * activity's fragment manager, with the list size as the page count.
 */
package com.cytezo.qing.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of fragments, hosted by the activity's fragment manager.
 */
public class BaseViewPager2Adapter extends FragmentStateAdapter {

    private final List<Fragment> mFragments;

    public BaseViewPager2Adapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        // Stored as passed, so the caller's list decides what createFragment returns and how many
        // pages exist.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the same instance from the list each time a page needs one.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
