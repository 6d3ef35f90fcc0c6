/*
 * Connects a PresaleAdapter.Holder to the views of one inflated presale row and later releases
 * them. ButterKnife.bind(holder, view) in PresaleAdapter.getView reaches bind. It looks up each of
 * six ids in the source view, casts the view to the matching Holder field type and stores it.
 * unbind sets the same six fields back to null.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class PresaleAdapter$Holder$$ViewBinder<T extends PresaleAdapter.Holder> implements ButterKnife.ViewBinder<T>  {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the inflated layout lacks the
    // id. The ids here must therefore stay in step with the row layout and with the Holder's @Bind
    // annotations.
    view = finder.findRequiredView(source, R.id.order_id_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.order_id_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.order_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.order_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.order_id_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.order_id_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.order_id_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.order_id_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.order_id_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.order_id_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.order_id_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.order_id_amount, "field 'mTvAmount'");
  }

  @Override public void unbind(T target) {
    target.mLlRoot = null;
    target.mSdvImage = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvStatus = null;
    target.mTvAmount = null;
  }
}
