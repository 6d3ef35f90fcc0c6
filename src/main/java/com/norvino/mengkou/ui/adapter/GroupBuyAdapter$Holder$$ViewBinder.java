/*
 * Connects GroupBuyAdapter's Holder to a group-buy row. bind looks up eight views by id (root
 * layout, image, title, price, countdown status, amount, cancel button and status label) and
 * assigns each to its field, and unbind sets all eight back to null. Holder.mHandler has no
 * binding and is left alone by both methods.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class GroupBuyAdapter$Holder$$ViewBinder<T extends GroupBuyAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a row layout missing any of these ids fails during
    // bind with the quoted field name.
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
    view = finder.findRequiredView(source, R.id.order_id_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.order_id_cancel, "field 'mBtnCancel'");
    view = finder.findRequiredView(source, R.id.order_id_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.order_id_num, "field 'mTvNum'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.mLlRoot = null;
    target.mSdvImage = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvStatus = null;
    target.mTvAmount = null;
    target.mBtnCancel = null;
    target.mTvNum = null;
  }
}
