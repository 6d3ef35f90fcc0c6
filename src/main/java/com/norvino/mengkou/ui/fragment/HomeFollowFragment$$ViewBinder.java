/*
 * Binds the grid view and the back-to-top image into the target's fields, routes clicks on the
 * image to backTop, and sets both fields to null on unbind.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norvino.mengkou.R;

public class HomeFollowFragment$$ViewBinder<T extends HomeFollowFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_grid, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.common_pulltorefresh_id_grid, "field 'mPtrView'");
    view = finder.findRequiredView(source, R.id.home_id_back_top, "field 'mIvBack' and method 'backTop'");
    target.mIvBack = finder.castView(view, R.id.home_id_back_top, "field 'mIvBack'");
    // DebouncingOnClickListener ignores clicks that follow too closely on one another, so a quick
    // double tap runs backTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.backTop();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
    target.mIvBack = null;
  }
}
