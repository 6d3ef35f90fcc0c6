/*
 * Finds the required expandable pull-to-refresh list by id and stores it in NDImageFragment's
 * mPtrImages. unbind sets that field back to null.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class NDImageFragment$$ViewBinder<T extends com.norvino.mengkou.ui.fragment.NDImageFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_id_expandable_list, "field 'mPtrImages'");
    target.mPtrImages = finder.castView(view, R.id.image_id_expandable_list, "field 'mPtrImages'");
  }

  @Override public void unbind(T target) {
    target.mPtrImages = null;
  }
}
