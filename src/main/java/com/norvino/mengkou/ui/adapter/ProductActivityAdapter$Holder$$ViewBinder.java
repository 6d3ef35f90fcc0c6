/*
 * Binds ProductActivityAdapter.Holder's single image field to the image_id_image view of a row,
 * failing with a message naming the field if the id is missing, and clears it in unbind.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class ProductActivityAdapter$Holder$$ViewBinder<T extends ProductActivityAdapter.Holder> implements ButterKnife.ViewBinder<T>  {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.image_id_image, "field 'mSdvImage'");
  }

  @Override public void unbind(T target) {
    target.mSdvImage = null;
  }
}
