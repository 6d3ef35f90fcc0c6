/*
 * Wires ImageTagSearchActivity's layout to its fields and click handlers. bind finds the title,
 * search box and list views by id and casts them into mTvTitle, mEtSearch and mLvList. It also
 * attaches click listeners to the nav and finish views that call goNav and goFinish. unbind sets
 * the three fields back to null.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class ImageTagSearchActivity$$ViewBinder<T extends ImageTagSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_tag_id_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.image_tag_id_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.search_id_search, "field 'mEtSearch'");
    target.mEtSearch = finder.<EditText>castView(view, R.id.search_id_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.search_id_list, "field 'mLvList'");
    target.mLvList = finder.<ListView>castView(view, R.id.search_id_list, "field 'mLvList'");
    // Each handler is wrapped in DebouncingOnClickListener, so a rapid repeated click does not run
    // it twice in a row.
    view = finder.findRequiredView(source, R.id.image_tag_id_nav, "method 'goNav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goNav();
      }
    });
    view = finder.findRequiredView(source, R.id.image_tag_id_finish, "method 'goFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goFinish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mEtSearch = null;
    target.mLvList = null;
  }
}
