/*
 * Connects WishListActivity to its layout. The pull-to-refresh list and the cart-count text are
 * found by id and stored in the activity's fields, and the cart and back controls get click
 * handlers that call goCart and goNav. findRequiredView fails with an error naming the field when
 * an id is absent, so bind needs a layout containing all four ids. unbind clears only the two view
 * fields.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class WishListActivity$$ViewBinder<T extends WishListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    view = finder.findRequiredView(source, R.id.hot_sale_id_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.hot_sale_id_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.user_id_setting, "method 'goCart'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick burst opens the cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goCart();
      }
    });
    view = finder.findRequiredView(source, R.id.hot_sale_id_nav, "method 'goNav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goNav();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
    target.mTvNum = null;
  }
}
