/*
 * Connects GoodsTopicAdapter's Holder to its row view: bind looks up the image view by id and
 * stores it in mSdvImage, and unbind clears that field again.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class GoodsTopicAdapter$Holder$$ViewBinder<T extends GoodsTopicAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the row has no view with this id.
    view = finder.findRequiredView(source, R.id.image_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.image_id_image, "field 'mSdvImage'");
  }

  @Override public void unbind(T target) {
    target.mSdvImage = null;
  }
}
