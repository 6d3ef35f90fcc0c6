/*
 * Finds the category item's image view by id in the given source and stores it on the holder's
 * mSdvImage field; unbind clears that field again.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class CategoryAdapter$Holder$$ViewBinder<T extends CategoryAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the row layout lacks this id, so the failure shows up on the
    // first row that is bound.
    view = finder.findRequiredView(source, R.id.category_id_item, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.category_id_item, "field 'mSdvImage'");
  }
  @Override public void unbind(T target) {
    target.mSdvImage = null;
  }
}
