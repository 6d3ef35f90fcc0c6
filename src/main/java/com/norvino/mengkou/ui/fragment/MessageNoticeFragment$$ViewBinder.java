/*
 * Binds the pull-to-refresh list view from the layout to the fragment's mPtrView field by resource
 * id. ButterKnife's required lookup throws if the view is missing or has the wrong type. Unbind
 * clears the field again.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class MessageNoticeFragment$$ViewBinder<T extends MessageNoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = (PullToRefreshListView) finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrView = null;
  }
}
