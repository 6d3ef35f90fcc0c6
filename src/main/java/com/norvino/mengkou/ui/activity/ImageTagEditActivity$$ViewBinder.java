/*
 * Wires ImageTagEditActivity's layout to its fields and click handlers. bind looks up each view by
 * id in source, casts the image and tag-root views into mSdvImage and mFlTagRoot, and sets click
 * listeners on the nav and finish views that call goNav and goFinish. unbind clears the two fields
 * again.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class ImageTagEditActivity$$ViewBinder<T extends ImageTagEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description string when the id is absent, so the
    // layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.image_tag_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.<SimpleDraweeView>castView(view, R.id.image_tag_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.image_tag_id_tag_root, "field 'mFlTagRoot'");
    target.mFlTagRoot = finder.<RelativeLayout>castView(view, R.id.image_tag_id_tag_root, "field 'mFlTagRoot'");
    view = finder.findRequiredView(source, R.id.image_tag_id_nav, "method 'goNav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goNav();
      }
    });
    view = finder.findRequiredView(source, R.id.image_tag_id_finish, "method 'goFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goFinish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSdvImage = null;
    target.mFlTagRoot = null;
  }
}
