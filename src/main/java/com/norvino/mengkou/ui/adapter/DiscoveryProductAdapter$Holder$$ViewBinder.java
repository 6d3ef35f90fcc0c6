/*
 * Binds the five views of a product tile (image, new badge, title, price and market price) into a
 * DiscoveryProductAdapter.Holder, and unbind later nulls them. Each id goes through
 * findRequiredView, which fails naming the quoted field when the id is absent, and then through
 * castView to the field's declared type.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class DiscoveryProductAdapter$Holder$$ViewBinder<T extends DiscoveryProductAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.product_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.product_id_new, "field 'mIvNew'");
    target.mIvNew = finder.castView(view, R.id.product_id_new, "field 'mIvNew'");
    view = finder.findRequiredView(source, R.id.product_id_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.product_id_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.product_id_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.product_id_price, "field 'mTvPrice'");
    // DiscoveryProductAdapter later draws this market price view struck through.
    view = finder.findRequiredView(source, R.id.product_id_market_price, "field 'mTvMarketPrice'");
    target.mTvMarketPrice = finder.castView(view, R.id.product_id_market_price, "field 'mTvMarketPrice'");
  }

  /**
   * Clears the same five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mSdvImage = null;
    target.mIvNew = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvMarketPrice = null;
  }
}
