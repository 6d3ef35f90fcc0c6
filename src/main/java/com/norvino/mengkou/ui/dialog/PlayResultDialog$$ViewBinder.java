/*
 * Wires a PlayResultDialog to its layout using ButterKnife. bind looks up four views by id and
 * stores them in the dialog's package-visible fields. It then hooks the save and send buttons to
 * the dialog's save() and send() methods through debouncing click listeners. unbind clears the
 * four view fields again.
 */
package com.norvino.mengkou.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class PlayResultDialog$$ViewBinder<T extends PlayResultDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the source. The quoted description names the
   * field or method in that error. The single view variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_id_gif, "field 'mSdvGif'");
    target.mSdvGif = finder.castView(view, R.id.result_id_gif, "field 'mSdvGif'");
    view = finder.findRequiredView(source, R.id.result_id_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.result_id_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.result_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.result_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.result_id_text, "field 'mTvText'");
    target.mTvText = finder.castView(view, R.id.result_id_text, "field 'mTvText'");
    view = finder.findRequiredView(source, R.id.result_id_save, "method 'save'");
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive before it
    // re-enables, so save() is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.result_id_send, "method 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
  }

  /**
   * Only the view fields are cleared. The click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.mSdvGif = null;
    target.mLlRoot = null;
    target.mSdvImage = null;
    target.mTvText = null;
  }
}
