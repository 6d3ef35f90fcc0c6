/*
 * ButterKnife ViewBinder for OrderAdapter.Holder. It binds the count, status and amount text views
 * and the nested product list of one order row, and clears them again in unbind. The nested
 * OrderProductAdapter field is not touched here, because OrderAdapter sets it itself after
 * binding.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.MyListView;

public class OrderAdapter$Holder$$ViewBinder<T extends OrderAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the inflated layout, or findRequiredView fails naming the field.
   * order_id_list must be a MyListView for the cast to succeed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_id_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.order_id_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.order_id_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.order_id_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.order_id_list, "field 'mMlvList'");
    target.mMlvList = finder.castView(view, R.id.order_id_list, "field 'mMlvList'");
    view = finder.findRequiredView(source, R.id.order_id_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.order_id_amount, "field 'mTvAmount'");
  }

  @Override public void unbind(T target) {
    target.mTvNum = null;
    target.mTvStatus = null;
    target.mMlvList = null;
    target.mTvAmount = null;
  }
}
