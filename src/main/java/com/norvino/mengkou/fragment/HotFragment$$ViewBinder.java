/*
 * Connects HotFragment's banner pager, dot row and game list to the given source. HotFragment
 * passes its list header, so all three ids must sit in the header layout or findRequiredView
 * fails. unbind nulls all three fields, after which the fragment must not touch them.
 */
package com.norvino.mengkou.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class HotFragment$$ViewBinder<T extends HotFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'mIndicatorLL'");
    target.mIndicatorLL = finder.castView(view, R.id.ll_indicator, "field 'mIndicatorLL'");
    view = finder.findRequiredView(source, R.id.rv_game, "field 'mGameRV'");
    target.mGameRV = finder.castView(view, R.id.rv_game, "field 'mGameRV'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicatorLL = null;
    target.mGameRV = null;
  }
}
