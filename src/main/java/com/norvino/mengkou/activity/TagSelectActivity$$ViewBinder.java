/*
 * Attaches the three views TagSelectActivity works with: bind looks each one up by resource id as
 * a required view and casts it into its field, and unbind sets the same three fields back to null.
 */
package com.norvino.mengkou.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class TagSelectActivity$$ViewBinder<T extends TagSelectActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchET'");
    target.mSearchET = finder.castView(view, R.id.et_search, "field 'mSearchET'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'mSearchVG'");
    target.mSearchVG = finder.castView(view, R.id.ll_search, "field 'mSearchVG'");
  }

  @Override public void unbind(T target) {
    target.mSearchET = null;
    target.mListView = null;
    target.mSearchVG = null;
  }
}
