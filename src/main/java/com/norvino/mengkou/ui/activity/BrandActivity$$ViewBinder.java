/*
 * Binds the common pull-to-refresh grid from the layout into the activity's mPtrView field and
 * clears it on unbind.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norvino.mengkou.R;

public class BrandActivity$$ViewBinder<T extends BrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_grid, "field 'mPtrView'");
    // The explicit type argument makes castView return PullToRefreshGridView, which is the field's
    // type.
    target.mPtrView = finder.<PullToRefreshGridView>castView(view, R.id.common_pulltorefresh_id_grid, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
  }
}
