/*
 * Binds the five WishListAdapter.Holder view fields from a wish-list row by id and clears them on
 * unbind, so each row's lookups happen once when it is inflated.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class WishListAdapter$Holder$$ViewBinder<T extends WishListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup must find a view of the field's type. A missing id or a wrong class fails here
   * with an exception quoting the field description.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wish_id_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.wish_id_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.wish_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.wish_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.wish_id_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.wish_id_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.wish_id_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.wish_id_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.wish_id_cart, "field 'mBtnCart'");
    target.mBtnCart = finder.castView(view, R.id.wish_id_cart, "field 'mBtnCart'");
  }

  @Override public void unbind(T target) {
    target.mLlRoot = null;
    target.mSdvImage = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mBtnCart = null;
  }
}
