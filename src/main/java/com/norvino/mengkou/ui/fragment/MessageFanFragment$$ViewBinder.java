/*
 * Wires MessageFanFragment's list for ButterKnife. bind looks up the view with id
 * common_pulltorefresh_id_list in source, requires it to exist, casts it and stores it in
 * mPtrView; unbind sets that field back to null.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class MessageFanFragment$$ViewBinder<T extends com.norvino.mengkou.ui.fragment.MessageFanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.norvino.mengkou.R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, com.norvino.mengkou.R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
  }
}
