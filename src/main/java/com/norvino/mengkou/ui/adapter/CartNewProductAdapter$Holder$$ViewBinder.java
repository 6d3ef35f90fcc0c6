/*
 * Wires each view of a CartNewProductAdapter row into the matching field of a
 * CartNewProductAdapter.Holder, looking it up by resource id under the given source, and clears
 * those fields again on unbind. bind must run before any holder field is read. It casts each found
 * view to the field's declared type, so every id must exist in the row layout and carry a
 * compatible widget type.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class CartNewProductAdapter$Holder$$ViewBinder<T extends CartNewProductAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is absent, the finder fails with the quoted field
    // description instead of leaving the field null; castView does the same when the widget type
    // does not match.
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
    view = finder.findRequiredView(source, R.id.order_id_count_root, "field 'mLlCountRoot'");
    target.mLlCountRoot = finder.castView(view, R.id.order_id_count_root, "field 'mLlCountRoot'");
    view = finder.findRequiredView(source, R.id.order_id_add, "field 'mIvAdd'");
    target.mIvAdd = finder.castView(view, R.id.order_id_add, "field 'mIvAdd'");
    view = finder.findRequiredView(source, R.id.order_id_reduce, "field 'mIvReduce'");
    target.mIvReduce = finder.castView(view, R.id.order_id_reduce, "field 'mIvReduce'");
    view = finder.findRequiredView(source, R.id.order_id_edit_count, "field 'mTvEditCount'");
    target.mTvEditCount = finder.castView(view, R.id.order_id_edit_count, "field 'mTvEditCount'");
  }

  /**
   * Sets all nine fields that bind filled back to null, so the holder stops referencing the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.mIvSelect = null;
    target.mSdvImage = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvCount = null;
    target.mLlCountRoot = null;
    target.mIvAdd = null;
    target.mIvReduce = null;
    target.mTvEditCount = null;
  }
}
