/*
 * ButterKnife ViewBinder for OrderProductAdapter.Holder. It binds the image, title, price and
 * count views of one product row, and clears the four fields in unbind.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class OrderProductAdapter$Holder$$ViewBinder<T extends OrderProductAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must be in the product row layout, or findRequiredView fails naming the field. The
   * image must be a SimpleDraweeView and the rest TextViews for the casts to hold.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.order_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.order_id_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.order_id_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.order_id_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.order_id_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.order_id_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.order_id_count, "field 'mTvCount'");
  }

  @Override public void unbind(T target) {
    target.mSdvImage = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvCount = null;
  }
}
