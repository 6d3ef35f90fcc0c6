/*
 * Binds SearchTagActivity's search box, tag flow layout and result list by id, casting each found
 * view to its field's type; unbind nulls all three fields so the activity stops holding them.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;

public class SearchTagActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.SearchTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks this id, so all
    // three views must exist in the layout.
    view = finder.findRequiredView(source, R.id.search_id_search, "field 'mEtSearch'");
    target.mEtSearch = (EditText) finder.castView(view, R.id.search_id_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.search_id_tags, "field 'mFlTags'");
    target.mFlTags = (FlowLayout) finder.castView(view, R.id.search_id_tags, "field 'mFlTags'");
    view = finder.findRequiredView(source, R.id.search_id_list, "field 'mLvList'");
    target.mLvList = (ListView) finder.castView(view, R.id.search_id_list, "field 'mLvList'");
  }

  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mFlTags = null;
    target.mLvList = null;
  }
}
