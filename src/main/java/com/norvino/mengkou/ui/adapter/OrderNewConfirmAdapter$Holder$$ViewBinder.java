/*
 * ButterKnife ViewBinder for OrderNewConfirmAdapter.Holder. It binds the store name and freight
 * text views and the nested product list of one store section, and nulls them in unbind. The
 * holder's OrderProductAdapter field is left for the adapter to create.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.MyListView;

public class OrderNewConfirmAdapter$Holder$$ViewBinder<T extends OrderNewConfirmAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * All three ids must be present in the row layout, and order_id_list must be a MyListView, or
   * binding fails naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_id_no, "field 'mTvNo'");
    target.mTvNo = finder.castView(view, R.id.order_id_no, "field 'mTvNo'");
    view = finder.findRequiredView(source, R.id.order_id_freight, "field 'mTvFreight'");
    target.mTvFreight = finder.castView(view, R.id.order_id_freight, "field 'mTvFreight'");
    view = finder.findRequiredView(source, R.id.order_id_list, "field 'mMlvList'");
    target.mMlvList = finder.castView(view, R.id.order_id_list, "field 'mMlvList'");
  }

  @Override public void unbind(T target) {
    target.mTvNo = null;
    target.mTvFreight = null;
    target.mMlvList = null;
  }
}
