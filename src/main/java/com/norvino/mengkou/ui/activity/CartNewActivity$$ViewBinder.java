/*
 * Finds the cart screen's five views by resource id in the given source and stores them on the
 * activity's package-visible fields. It also wires click listeners on the select-all and pay views
 * to the activity's selectAll and pay methods. The activity must call bind before it touches these
 * fields; unbind sets all five back to null.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class CartNewActivity$$ViewBinder<T extends CartNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout missing any of these views fails
    // here at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.cart_id_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.cart_id_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.cart_id_select_all, "field 'mTvSelectAll' and method 'selectAll'");
    target.mTvSelectAll = finder.castView(view, R.id.cart_id_select_all, "field 'mTvSelectAll'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap runs selectAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.cart_id_bottom_root, "field 'mRlBottom'");
    target.mRlBottom = finder.castView(view, R.id.cart_id_bottom_root, "field 'mRlBottom'");
    view = finder.findRequiredView(source, R.id.cart_id_pay, "field 'mTvPay' and method 'pay'");
    target.mTvPay = finder.castView(view, R.id.cart_id_pay, "field 'mTvPay'");
    // Same debounced wiring as select-all; pay decides between deleting and checking out from the
    // adapter's edit state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay();
      }
    });
    view = finder.findRequiredView(source, R.id.cart_id_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.cart_id_total, "field 'mTvTotal'");
  }
  @Override public void unbind(T target) {
    target.mLvList = null;
    target.mTvSelectAll = null;
    target.mRlBottom = null;
    target.mTvPay = null;
    target.mTvTotal = null;
  }
}
