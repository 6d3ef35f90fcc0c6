/*
 * Looks up four required views by id in the source, casts each to its field's type and stores it
 * on an AddInterestTagActivity. unbind sets the same four fields back to null.
 */
package com.norvino.mengkou.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class AddInterestTagActivity$$ViewBinder<T extends com.norvino.mengkou.activity.AddInterestTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that findRequiredView raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchET'");
    target.mSearchET = finder.castView(view, R.id.et_search, "field 'mSearchET'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_add_new_tag, "field 'mAddNewTagVG'");
    target.mAddNewTagVG = finder.castView(view, R.id.ll_add_new_tag, "field 'mAddNewTagVG'");
    view = finder.findRequiredView(source, R.id.et_add_new_tag, "field 'mAddNewTagET'");
    target.mAddNewTagET = finder.castView(view, R.id.et_add_new_tag, "field 'mAddNewTagET'");
  }

  /**
   * After this the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.mSearchET = null;
    target.mListView = null;
    target.mAddNewTagVG = null;
    target.mAddNewTagET = null;
  }
}
