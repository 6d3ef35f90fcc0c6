/*
 * ButterKnife ViewBinder that connects the fields of NDOrderAdapter.Holder to the views of one
 * inflated order row. bind looks up each view by resource id and casts it into the matching holder
 * field. unbind clears those fields so the holder stops referencing the views.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class NDOrderAdapter$Holder$$ViewBinder<T extends NDOrderAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when source lacks the id, so the row
   * layout must contain all five ids. castView assigns each view as the field's declared type:
   * SimpleDraweeView for the image and TextView for the others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.order_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.order_id_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.order_id_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.order_id_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.order_id_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.order_id_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.order_id_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.order_id_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.order_id_total, "field 'mTvTotal'");
  }

  /**
   * Nulling the same five fields that bind set releases the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.mSdvImage = null;
    target.mTvName = null;
    target.mTvNum = null;
    target.mTvPrice = null;
    target.mTvTotal = null;
  }
}
