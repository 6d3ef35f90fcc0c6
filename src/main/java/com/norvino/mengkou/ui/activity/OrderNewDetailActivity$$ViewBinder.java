/*
 * Wires OrderNewDetailActivity to its layout with ButterKnife: bind looks up the list, the two
 * bottom buttons and the bottom bar by id and casts each into the matching field, throwing through
 * findRequiredView if any view is missing. No click listeners are attached here; the activity sets
 * them in setOrder.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class OrderNewDetailActivity$$ViewBinder<T extends OrderNewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_detail_id_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.order_detail_id_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.order_detail_id_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.order_detail_id_delete, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.order_detail_id_info, "field 'mBtnInfo'");
    target.mBtnInfo = finder.castView(view, R.id.order_detail_id_info, "field 'mBtnInfo'");
    view = finder.findRequiredView(source, R.id.order_detail_id_root, "field 'mRlBottom'");
    target.mRlBottom = finder.castView(view, R.id.order_detail_id_root, "field 'mRlBottom'");
  }

  /**
   * Only the four bound fields are cleared; the views found by hand from the header and footer are
   * left as they are.
   */
  @Override public void unbind(T target) {
    target.mLvList = null;
    target.mBtnDelete = null;
    target.mBtnInfo = null;
    target.mRlBottom = null;
  }
}
