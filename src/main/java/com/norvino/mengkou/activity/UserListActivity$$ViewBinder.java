/*
 * Binds the ListView with id listView in the activity's layout to the activity's mListView field,
 * and clears the field again on unbind, so the layout must be set before bind runs.
 */
package com.norvino.mengkou.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class UserListActivity$$ViewBinder<T extends UserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
