/*
 * Fills the three image fields of a UserImageAdapter row holder from its inflated row view and
 * sets them back to null on unbind; bind must run before getView touches those fields.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class UserImageAdapter$Holder$$ViewBinder<T extends UserImageAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails, naming the quoted field, if the layout lacks the id or the view found there
   * is not a SimpleDraweeView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_id_image0, "field 'mSdvImage0'");
    target.mSdvImage0 = finder.castView(view, R.id.image_id_image0, "field 'mSdvImage0'");
    view = finder.findRequiredView(source, R.id.image_id_image1, "field 'mSdvImage1'");
    target.mSdvImage1 = finder.castView(view, R.id.image_id_image1, "field 'mSdvImage1'");
    view = finder.findRequiredView(source, R.id.image_id_image2, "field 'mSdvImage2'");
    target.mSdvImage2 = finder.castView(view, R.id.image_id_image2, "field 'mSdvImage2'");
  }

  @Override public void unbind(T target) {
    target.mSdvImage0 = null;
    target.mSdvImage1 = null;
    target.mSdvImage2 = null;
  }
}
