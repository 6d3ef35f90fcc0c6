/*
 * Binds the four views that OrderDetailActivity marks with @Bind, looking each up by id in the
 * given source and casting it to the field's type. bind fills all four fields and unbind clears
 * them, so the activity must not touch these views before bind or after unbind.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids stops binding with an
   * error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_detail_id_list, "field 'mLvList'");
    target.mLvList = (ListView) finder.castView(view, R.id.order_detail_id_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.order_detail_id_delete, "field 'mBtnDelete'");
    target.mBtnDelete = (Button) finder.castView(view, R.id.order_detail_id_delete, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.order_detail_id_info, "field 'mBtnInfo'");
    target.mBtnInfo = (Button) finder.castView(view, R.id.order_detail_id_info, "field 'mBtnInfo'");
    view = finder.findRequiredView(source, R.id.order_detail_id_root, "field 'mRlBottom'");
    target.mRlBottom = (RelativeLayout) finder.castView(view, R.id.order_detail_id_root, "field 'mRlBottom'");
  }

  /**
   * Nulling the fields drops the activity's references to the views, so they are not held after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mLvList = null;
    target.mBtnDelete = null;
    target.mBtnInfo = null;
    target.mRlBottom = null;
  }
}
