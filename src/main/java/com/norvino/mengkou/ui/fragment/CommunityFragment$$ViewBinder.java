/*
 * Finds the tab layout and the view pager under the given source by id and casts them into the
 * fragment's fields; unbind clears both so the fragment stops holding the views. findRequiredView
 * fails with the given field description when an id is missing from the layout.
 */
package com.norvino.mengkou.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

/**
 * Copies the tab layout and view pager into the fragment by view id.
 */
public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_id_appbar_tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.base_id_appbar_tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.base_id_content_viewpager, "field 'mVpPager'");
    target.mVpPager = finder.castView(view, R.id.base_id_content_viewpager, "field 'mVpPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mVpPager = null;
  }
}
