/*
 * Serves a pager from a fixed list of tabs: page i shows tab i's prebuilt fragment and title, and
 * the page count is the list size, or 0 when the list is null.
 */
package com.torbeno.android.agm.lib.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over fragment tabs, titled by the tabs.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<FragmentTab> mTabs;

    public FragmentTabAdapter(FragmentManager fm, List<FragmentTab> tabs) {
        super(fm);
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the tab's existing fragment rather than a new one; the base adapter asks for it
        // only when the fragment manager holds no fragment for that page.
        return mTabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mTabs == null ? 0 : mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }
}
