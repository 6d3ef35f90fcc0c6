/*
 * Wires CartActivity's views and click handlers for ButterKnife. bind looks up each required view
 * in source by its resource id, casts it to the type of the matching field and stores it on the
 * target. The select-all and pay views also get click listeners that call the target's selectAll
 * and pay. unbind clears the same five fields, so the activity no longer holds the views.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method so that a missing view can be reported by
    // name.
    view = finder.findRequiredView(source, R.id.cart_id_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.cart_id_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.cart_id_select_all, "field 'mTvSelectAll' and method 'selectAll'");
    target.mTvSelectAll = finder.castView(view, R.id.cart_id_select_all, "field 'mTvSelectAll'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap runs selectAll
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.cart_id_bottom_root, "field 'mRlBottom'");
    target.mRlBottom = finder.castView(view, R.id.cart_id_bottom_root, "field 'mRlBottom'");
    view = finder.findRequiredView(source, R.id.cart_id_pay, "field 'mTvPay' and method 'pay'");
    target.mTvPay = finder.castView(view, R.id.cart_id_pay, "field 'mTvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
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
