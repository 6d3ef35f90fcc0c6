/*
 * Binds a coupon row holder's text and time views by id, casting each view to its field type, and
 * unbind nulls both fields again.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class NDCouponsAdapter$Holder$$ViewBinder<T extends NDCouponsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_id_text, "field 'mTvText'");
    target.mTvText = finder.castView(view, R.id.coupon_id_text, "field 'mTvText'");
    view = finder.findRequiredView(source, R.id.coupon_id_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.coupon_id_time, "field 'mTvTime'");
  }

  @Override public void unbind(T target) {
    target.mTvText = null;
    target.mTvTime = null;
  }
}
