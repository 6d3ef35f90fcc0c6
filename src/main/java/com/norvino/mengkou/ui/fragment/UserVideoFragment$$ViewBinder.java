/*
 * Connects UserVideoFragment's mPtrView field to the pull-to-refresh list in the inflated view
 * when bind runs, failing with a message naming the field if that view is absent, and sets the
 * field back to null in unbind.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class UserVideoFragment$$ViewBinder<T extends com.norvino.mengkou.ui.fragment.UserVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = (PullToRefreshListView) finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
  }
}
