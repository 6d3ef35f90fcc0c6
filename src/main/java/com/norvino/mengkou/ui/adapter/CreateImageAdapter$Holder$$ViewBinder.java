/*
 * Binds the single image view of a CreateImageAdapter.Holder from its row, failing with the quoted
 * field name if the id is absent; unbind clears it again.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class CreateImageAdapter$Holder$$ViewBinder<T extends CreateImageAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.image_id_image, "field 'mSdvImage'");
  }

  @Override public void unbind(T target) {
    target.mSdvImage = null;
  }
}
