/*
 * Wires OrderCouponActivity's views. It looks up the required coupon input by id and assigns it to
 * mEtCoupon. It also attaches a debounced click listener to the presubmit view, and that listener
 * calls presubmit. unbind clears only the input field; the listener set in bind stays on its view.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class OrderCouponActivity$$ViewBinder<T extends OrderCouponActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_coupon_id_input, "field 'mEtCoupon'");
    target.mEtCoupon = finder.castView(view, R.id.order_coupon_id_input, "field 'mEtCoupon'");
    view = finder.findRequiredView(source, R.id.order_coupon_id_presubmit, "method 'presubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.presubmit();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mEtCoupon = null;
  }
}
