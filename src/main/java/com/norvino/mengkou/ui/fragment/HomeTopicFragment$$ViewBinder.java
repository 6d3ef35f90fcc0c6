/*
 * Binds a HomeTopicFragment's list pull-to-refresh view by id into mPtrView, failing with the
 * quoted field description if the id is missing; unbind sets the field back to null.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class HomeTopicFragment$$ViewBinder<T extends com.norvino.mengkou.ui.fragment.HomeTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrView = null;
  }
}
