/*
 * Connects the seven view fields of an NDOptionsAdapter cell holder to the views of an inflated
 * cell, and clears them again. Three of the fields are RelativeLayout roots, which the adapter
 * shows or hides as whole blocks. The others are the price texts, the image and the border that
 * sit inside them. bind requires every id to exist in the cell layout, and unbind nulls all seven
 * fields.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class NDOptionsAdapter$Holder$$ViewBinder<T extends NDOptionsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.options_id_taobao_price, "field 'mStvTaobaoPrice'");
    target.mStvTaobaoPrice = finder.castView(view, R.id.options_id_taobao_price, "field 'mStvTaobaoPrice'");
    // The root containers are bound separately from their children, so the adapter can toggle a
    // whole area with a single visibility call.
    view = finder.findRequiredView(source, R.id.options_id_taobao_price_root, "field 'mRlTaobaoPriceRoot'");
    target.mRlTaobaoPriceRoot = finder.castView(view, R.id.options_id_taobao_price_root, "field 'mRlTaobaoPriceRoot'");
    view = finder.findRequiredView(source, R.id.options_id_price, "field 'mStvPrice'");
    target.mStvPrice = finder.castView(view, R.id.options_id_price, "field 'mStvPrice'");
    view = finder.findRequiredView(source, R.id.options_id_price_root, "field 'mRlPriceRoot'");
    target.mRlPriceRoot = finder.castView(view, R.id.options_id_price_root, "field 'mRlPriceRoot'");
    view = finder.findRequiredView(source, R.id.options_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.options_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.options_id_border, "field 'mIvBorder'");
    target.mIvBorder = finder.castView(view, R.id.options_id_border, "field 'mIvBorder'");
    view = finder.findRequiredView(source, R.id.options_id_image_root, "field 'mRlImageRoot'");
    target.mRlImageRoot = finder.castView(view, R.id.options_id_image_root, "field 'mRlImageRoot'");
  }

  @Override public void unbind(T target) {
    target.mStvTaobaoPrice = null;
    target.mRlTaobaoPriceRoot = null;
    target.mStvPrice = null;
    target.mRlPriceRoot = null;
    target.mSdvImage = null;
    target.mIvBorder = null;
    target.mRlImageRoot = null;
  }
}
