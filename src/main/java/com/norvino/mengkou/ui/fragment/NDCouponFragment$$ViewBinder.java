/*
 * Binds the coupon ListView from the layout to mLvCoupons by resource id, throwing if it is
 * missing or of another type. Unbind clears the field.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class NDCouponFragment$$ViewBinder<T extends NDCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_id_list, "field 'mLvCoupons'");
    target.mLvCoupons = (ListView) finder.castView(view, R.id.coupon_id_list, "field 'mLvCoupons'");
  }

  @Override
  public void unbind(T target) {
    target.mLvCoupons = null;
  }
}
