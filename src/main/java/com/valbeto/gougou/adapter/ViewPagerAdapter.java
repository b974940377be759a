/*
 * FragmentStatePagerAdapter over lists owned by the caller. Pages come straight from fragments by
 * position, and the page count is that list's size.
 */
package com.valbeto.gougou.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per fragment, titled by the title at the same index.
 */
public class ViewPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    private List<T> fragments;
    private List<String> titles;

    public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior, List<T> fragments, List<String> titles) {
        super(fm, behavior);
        // Both lists are stored, not copied. Later changes the caller makes to them are seen by
        // the adapter.
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs a titles list at least as long as fragments. A null titles list makes this call
        // throw.
        return titles.get(position);
    }
}
