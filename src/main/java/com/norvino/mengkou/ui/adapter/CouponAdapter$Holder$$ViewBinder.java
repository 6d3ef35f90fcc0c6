/*
 * Fills the six view fields of a CouponAdapter.Holder from a coupon row, and later clears them.
 * Each id is looked up with findRequiredView, which fails with the quoted field name when the id
 * is missing, and the view is then cast to the field's declared type. unbind nulls exactly the
 * fields that bind assigned.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class CouponAdapter$Holder$$ViewBinder<T extends CouponAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_id_bg, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.coupon_id_bg, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.coupon_id_symbol, "field 'mIvSymbol'");
    target.mIvSymbol = finder.castView(view, R.id.coupon_id_symbol, "field 'mIvSymbol'");
    view = finder.findRequiredView(source, R.id.coupon_id_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.coupon_id_amount, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.coupon_id_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.coupon_id_name, "field 'mTvName'");
    // The uneffective id maps to mIvEffective. CouponAdapter shows this image only for coupons
    // whose end time has passed.
    view = finder.findRequiredView(source, R.id.coupon_id_uneffective, "field 'mIvEffective'");
    target.mIvEffective = finder.castView(view, R.id.coupon_id_uneffective, "field 'mIvEffective'");
    view = finder.findRequiredView(source, R.id.coupon_id_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.coupon_id_desc, "field 'mTvDesc'");
  }

  /**
   * Drops all six view references that bind set.
   */
  @Override public void unbind(T target) {
    target.mLlRoot = null;
    target.mIvSymbol = null;
    target.mTvAmount = null;
    target.mTvName = null;
    target.mIvEffective = null;
    target.mTvDesc = null;
  }
}
