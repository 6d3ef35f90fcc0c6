/*
 * Finds the required pull-to-refresh grid by id and stores it in NDOptionsFragment's mPtrOptions.
 * unbind clears that field again.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class NDOptionsFragment$$ViewBinder<T extends com.norvino.mengkou.ui.fragment.NDOptionsFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.options_id_grid, "field 'mPtrOptions'");
    target.mPtrOptions = finder.castView(view, R.id.options_id_grid, "field 'mPtrOptions'");
  }

  @Override public void unbind(T target) {
    target.mPtrOptions = null;
  }
}
