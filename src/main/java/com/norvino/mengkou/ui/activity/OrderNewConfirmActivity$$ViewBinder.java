/*
 * Wires OrderNewConfirmActivity to its layout with ButterKnife. bind looks up the list and the
 * total text by id, casts them into the activity's fields, and attaches a debounced click listener
 * to the order_detail_id_delete view so that quick repeated taps call confirmOrder only once.
 * findRequiredView throws if a view is missing from the layout. unbind clears the two fields but
 * leaves the click listener attached.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class OrderNewConfirmActivity$$ViewBinder<T extends OrderNewConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_detail_id_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.order_detail_id_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.cart_id_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.cart_id_total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.order_detail_id_delete, "method 'confirmOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.confirmOrder();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLvList = null;
    target.mTvTotal = null;
  }
}
