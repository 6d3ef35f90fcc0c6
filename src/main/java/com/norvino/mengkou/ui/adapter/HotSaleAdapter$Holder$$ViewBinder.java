/*
 * Binds the seven Holder view fields of a hot sale row to views found by id in the inflated row,
 * casting each to its field type, and nulls them all on unbind. HotSaleAdapter calls this through
 * ButterKnife.bind only when it inflates a new row.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class HotSaleAdapter$Holder$$ViewBinder<T extends HotSaleAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name in its message when the id is missing, and
    // castView fails when the view's class differs from the field's. A layout without all seven
    // ids therefore cannot be bound.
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
    view = finder.findRequiredView(source, R.id.wish_id_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.wish_id_top, "field 'mTvTop'");
    view = finder.findRequiredView(source, R.id.wish_id_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.wish_id_num, "field 'mTvNum'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder refers to no views and must not be used to update the row.
    target.mLlRoot = null;
    target.mSdvImage = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mBtnCart = null;
    target.mTvTop = null;
    target.mTvNum = null;
  }
}
