/*
 * Looks up the five views of a CartProductAdapter row by id, casts each to the type of its holder
 * field and stores it there; unbind sets those fields back to null. A missing id or a mismatched
 * widget type makes bind fail with the quoted field name instead of leaving the field null.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class CartProductAdapter$Holder$$ViewBinder<T extends CartProductAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_id_select, "field 'mIvSelect'");
    target.mIvSelect = finder.castView(view, R.id.order_id_select, "field 'mIvSelect'");
    view = finder.findRequiredView(source, R.id.order_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.order_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.order_id_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.order_id_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.order_id_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.order_id_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.order_id_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.order_id_count, "field 'mTvCount'");
  }

  /**
   * Clears exactly the fields that bind filled, so the holder lets go of its row views.
   */
  @Override public void unbind(T target) {
    target.mIvSelect = null;
    target.mSdvImage = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvCount = null;
  }
}
