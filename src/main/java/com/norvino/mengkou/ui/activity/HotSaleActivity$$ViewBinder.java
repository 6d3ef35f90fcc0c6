/*
 * Binds HotSaleActivity's views. It finds the list and cart-count views by id, failing if either
 * is absent, and stores them in mPtrView and mTvNum. It also gives two views click listeners that
 * call goCart and goNav, with ButterKnife's debouncing dropping extra taps that arrive before the
 * first is handled. unbind clears only the two fields; the click listeners stay attached.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class HotSaleActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.HotSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    view = finder.findRequiredView(source, R.id.hot_sale_id_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.hot_sale_id_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.user_id_setting, "method 'goCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goCart();
        }
      });
    view = finder.findRequiredView(source, R.id.hot_sale_id_nav, "method 'goNav'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goNav();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mPtrView = null;
    target.mTvNum = null;
  }
}
