/*
 * Binds a HomeNewFragment to its views by id: the grid pull-to-refresh view goes into mPtrView and
 * the back-to-top image into mIvBack, and a tap on that image calls backTop through a listener
 * that ignores rapid repeat taps.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class HomeNewFragment$$ViewBinder<T extends com.norvino.mengkou.ui.fragment.HomeNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the inflated layout,
    // so both views must exist there.
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_grid, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.common_pulltorefresh_id_grid, "field 'mPtrView'");
    view = finder.findRequiredView(source, R.id.home_id_back_top, "field 'mIvBack' and method 'backTop'");
    target.mIvBack = finder.castView(view, R.id.home_id_back_top, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backTop();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields leaves the fragment holding no views after unbind.
    target.mPtrView = null;
    target.mIvBack = null;
  }
}
