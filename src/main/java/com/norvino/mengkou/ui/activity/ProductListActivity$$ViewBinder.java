/*
 * Binds the product list screen's pull-to-refresh grid to mPtrView: bind looks up the required
 * view by id and casts it, and unbind clears the field so the activity no longer holds the view.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norvino.mengkou.R;

public class ProductListActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.ProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_grid, "field 'mPtrView'");
    target.mPtrView = (PullToRefreshGridView) finder.castView(view, R.id.common_pulltorefresh_id_grid, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
  }
}
