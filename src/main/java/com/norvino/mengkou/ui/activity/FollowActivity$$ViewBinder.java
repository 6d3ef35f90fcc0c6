/*
 * Binds the list field. bind finds the view with id common_pulltorefresh_id_list in source,
 * failing if it is absent, casts it and stores it in mPtrView; unbind sets the field back to null.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class FollowActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.FollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
  }
}
