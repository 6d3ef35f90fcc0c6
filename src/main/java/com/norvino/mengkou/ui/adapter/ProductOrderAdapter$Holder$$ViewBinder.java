/*
 * Wires the eight view fields of a ProductOrderAdapter row holder to the views inside an inflated
 * row, and clears them again. ButterKnife.bind(holder, row) in ProductOrderAdapter.getView finds
 * this binder by the holder's class name and calls bind once for each newly inflated row; unbind
 * only drops the references.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;

public class ProductOrderAdapter$Holder$$ViewBinder<T extends ProductOrderAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in source and then cast to its declared type. findRequiredView
   * fails with an exception naming the field if the id is missing from the row layout. castView
   * fails the same way if the view's type does not fit, for example if order_id_avatar were a
   * plain TextView instead of an AvatarSimpleDraweeView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_id_avatar, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, R.id.order_id_avatar, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.order_id_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.order_id_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.order_id_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.order_id_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.order_id_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.order_id_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.product_order_id_image_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.product_order_id_image_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.product_order_id_image0, "field 'mSdvImage0'");
    target.mSdvImage0 = finder.castView(view, R.id.product_order_id_image0, "field 'mSdvImage0'");
    view = finder.findRequiredView(source, R.id.product_order_id_image1, "field 'mSdvImage1'");
    target.mSdvImage1 = finder.castView(view, R.id.product_order_id_image1, "field 'mSdvImage1'");
    view = finder.findRequiredView(source, R.id.product_order_id_image2, "field 'mSdvImage2'");
    target.mSdvImage2 = finder.castView(view, R.id.product_order_id_image2, "field 'mSdvImage2'");
  }

  @Override public void unbind(T target) {
    target.mSdvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mLlRoot = null;
    target.mSdvImage0 = null;
    target.mSdvImage1 = null;
    target.mSdvImage2 = null;
  }
}
