/*
 * Binds the pull-to-refresh list of a FanActivity to the view with the common list id, and clears
 * it on unbind.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class FanActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.FanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with this description if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
  }
}
