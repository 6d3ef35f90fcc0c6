/*
 * Sets the title and the layout, binds the tab layout and the pager from that layout, then fills
 * the pager with three child fragment pages and links the tabs to it. The binding relies on the
 * layout containing both ids.
 */
package com.norvino.mengkou.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.FragmentTab;
import com.torbeno.android.agm.lib.ui.base.FragmentTabAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseTopFragment;
import com.norvino.mengkou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main tab "discovery": the share orders of followed users, the newest share orders and the
 * topics, one page each.
 */
public class CommunityFragment extends BaseTopFragment {

    @Bind(R.id.base_id_appbar_tabs)
    TabLayout mTabLayout;
    @Bind(R.id.base_id_content_viewpager)
    ViewPager mVpPager;

    @Override
    protected void initTop() {
        setTitle(R.string.community_title);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_buy);
    }

    @Override
    protected void initViews() {
        // Requires getView to hold the layout set in initLayout; both fields are filled from it.
        ButterKnife.bind(this, getView());

        // List order is page and tab order: follow, new, topic.
        List<FragmentTab> tabs = new ArrayList<FragmentTab>(3);
        tabs.add(newTab(getString(R.string.community_follow), HomeFollowFragment.class));
        tabs.add(newTab(getString(R.string.community_new), HomeNewFragment.class));
        tabs.add(newTab(getString(R.string.home_tab_topic), HomeTopicFragment.class));

        mTabLayout.setVisibility(View.VISIBLE);
        // Uses the child fragment manager because the pages live inside this fragment.
        mVpPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), tabs));
        // Called after setAdapter because TabLayout builds its tabs from the adapter the pager
        // holds at that moment.
        mTabLayout.setupWithViewPager(mVpPager);
    }

    private FragmentTab newTab(String title, Class<? extends BaseUIFragment> cls) {
        FragmentTab tab = new FragmentTab();
        tab.setTitle(title);
        // Fragment.instantiate creates each page through its public no-argument constructor, so
        // every page class needs one.
        tab.setFragment((BaseUIFragment) Fragment.instantiate(mActivity, cls.getName()));
        return tab;
    }
}
