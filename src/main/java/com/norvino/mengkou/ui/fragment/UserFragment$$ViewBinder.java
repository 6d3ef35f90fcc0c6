/*
 * Connects a UserFragment to its views. bind looks up the toolbar title and the pull-to-refresh
 * list by resource id and casts them into the fragment's mTvNick and mPtrView fields. It also
 * hooks the settings view to presentSetting through a debouncing click listener. unbind resets the
 * two fields to null.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class UserFragment$$ViewBinder<T extends com.norvino.mengkou.ui.fragment.UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the view tree, and the quoted description names
    // the field or method in that failure.
    view = finder.findRequiredView(source, R.id.base_id_appbar_toolbar_title, "field 'mTvNick'");
    target.mTvNick = (TextView) finder.castView(view, R.id.base_id_appbar_toolbar_title, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = (PullToRefreshListView) finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    view = finder.findRequiredView(source, R.id.user_id_setting, "method 'presentSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentSetting();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are reset here; the settings click listener set in bind is left on its
    // view.
    target.mTvNick = null;
    target.mPtrView = null;
  }
}
