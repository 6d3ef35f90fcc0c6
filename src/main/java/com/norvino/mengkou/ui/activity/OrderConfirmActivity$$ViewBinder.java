/*
 * Wires OrderConfirmActivity's views. It looks up the required list view by id and assigns it to
 * mLvList. It also attaches a debounced click listener to the order_detail_id_delete view, and
 * that listener calls confirmOrder. unbind clears only the list field; the click listener set in
 * bind stays on its view.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_detail_id_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.order_detail_id_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.order_detail_id_delete, "method 'confirmOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.confirmOrder();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mLvList = null;
  }
}
