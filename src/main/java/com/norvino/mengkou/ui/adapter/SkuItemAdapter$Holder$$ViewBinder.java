/*
 * Binds the SkuItemAdapter holder's mSdvSku field to the detail_id_sku view in each newly inflated
 * row, casting it to SimpleDraweeView, and nulls the field again on unbind.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class SkuItemAdapter$Holder$$ViewBinder<T extends SkuItemAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_id_sku, "field 'mSdvSku'");
    target.mSdvSku = finder.castView(view, R.id.detail_id_sku, "field 'mSdvSku'");
  }

  @Override public void unbind(T target) {
    target.mSdvSku = null;
  }
}
