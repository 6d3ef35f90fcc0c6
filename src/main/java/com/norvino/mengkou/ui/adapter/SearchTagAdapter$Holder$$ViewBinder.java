/*
 * Binds the single name field of a SearchTagAdapter row holder to its tag_id_name view, failing
 * with an exception if the view is missing, and nulls it on unbind.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class SearchTagAdapter$Holder$$ViewBinder<T extends SearchTagAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_id_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tag_id_name, "field 'mTvName'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
  }
}
