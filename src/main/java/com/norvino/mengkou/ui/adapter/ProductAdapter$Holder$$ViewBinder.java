/*
 * Links a ProductAdapter.Holder to the six child views of one product row and releases them. bind
 * fetches each view by id from the source, casts it to the field's declared type (LinearLayout,
 * SimpleDraweeView, ImageView or TextView) and assigns it. unbind nulls all six so the holder
 * stops referencing the row.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class ProductAdapter$Holder$$ViewBinder<T extends ProductAdapter.Holder> implements ButterKnife.ViewBinder<T>  {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of the wrong class, makes the lookup or the cast fail with a message
    // naming the field. The ids must therefore match both the layout and the Holder's @Bind
    // annotations.
    view = finder.findRequiredView(source, R.id.product_id_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.product_id_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.product_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.product_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.product_id_new, "field 'mIvNew'");
    target.mIvNew = finder.castView(view, R.id.product_id_new, "field 'mIvNew'");
    view = finder.findRequiredView(source, R.id.product_id_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.product_id_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.product_id_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.product_id_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.product_id_market_price, "field 'mTvMarketPrice'");
    target.mTvMarketPrice = finder.castView(view, R.id.product_id_market_price, "field 'mTvMarketPrice'");
  }

  @Override public void unbind(T target) {
    target.mLlRoot = null;
    target.mSdvImage = null;
    target.mIvNew = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvMarketPrice = null;
  }
}
