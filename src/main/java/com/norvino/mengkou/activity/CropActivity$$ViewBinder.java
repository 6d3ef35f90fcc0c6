/*
 * Binds CropActivity's crop view into mImageView and wires the three ratio rows to the handlers
 * that set 1:1, 4:3 and 3:4 on it.
 */
package com.norvino.mengkou.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class CropActivity$$ViewBinder<T extends CropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
    // The ratio rows are click-only and keep no field.
    view = finder.findRequiredView(source, R.id.ll_ratio_1_1, "method 'onClickRatio_1_1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickRatio_1_1();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ratio_4_3, "method 'onClickRatio_4_3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickRatio_4_3();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ratio_3_4, "method 'onClickRatio_3_4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickRatio_3_4();
        }
      });
  }

  /**
   * mImageView is the only field that bind stored, so it is the only one cleared.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
  }
}
