/*
 * Connects the play screen's views to an NDPlayFragment. bind finds each required view by resource
 * id in the source, casts it to the field's type and stores it on the target. It also attaches
 * debounced click listeners that forward taps to the fragment's handler methods. unbind clears the
 * seven view fields afterwards, so bind must run before the fragment reads any of them.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class NDPlayFragment$$ViewBinder<T extends com.norvino.mengkou.ui.fragment.NDPlayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id using the description text, so a layout without one of
    // these views fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.play_id_score, "field 'mTvScore'");
    target.mTvScore = (TextView) finder.castView(view, R.id.play_id_score, "field 'mTvScore'");
    // The play button is both a field and a click target, so one lookup serves both the cast below
    // and the listener.
    view = finder.findRequiredView(source, R.id.play_id_button, "field 'mIvPlay' and method 'moekouPlay'");
    target.mIvPlay = (ImageView) finder.castView(view, R.id.play_id_button, "field 'mIvPlay'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener ignores clicks that arrive right after one has been handled, so
        // a quick double tap reaches moekouPlay once.
        @Override public void doClick(
          android.view.View view
        ) {
          target.moekouPlay();
        }
      });
    view = finder.findRequiredView(source, R.id.play_id_border, "field 'mIvBorder'");
    target.mIvBorder = (ImageView) finder.castView(view, R.id.play_id_border, "field 'mIvBorder'");
    view = finder.findRequiredView(source, R.id.play_id_machine_root, "field 'mLlMachineRoot'");
    target.mLlMachineRoot = (LinearLayout) finder.castView(view, R.id.play_id_machine_root, "field 'mLlMachineRoot'");
    view = finder.findRequiredView(source, R.id.play_id_niudan_image, "field 'mSdvNiuduanImage'");
    target.mSdvNiuduanImage = (SimpleDraweeView) finder.castView(view, R.id.play_id_niudan_image, "field 'mSdvNiuduanImage'");
    view = finder.findRequiredView(source, R.id.play_id_curtain, "field 'mRlCurtain'");
    target.mRlCurtain = (RelativeLayout) finder.castView(view, R.id.play_id_curtain, "field 'mRlCurtain'");
    view = finder.findRequiredView(source, R.id.play_id_play_root, "field 'mRlPlayRoot'");
    target.mRlPlayRoot = (RelativeLayout) finder.castView(view, R.id.play_id_play_root, "field 'mRlPlayRoot'");
    // The center, opts and image views are click targets only and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.play_id_center, "method 'presetCenterActivity'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.presetCenterActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.play_id_opts, "method 'moekouOpts'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.moekouOpts();
        }
      });
    view = finder.findRequiredView(source, R.id.play_id_image, "method 'moekouMy'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.moekouMy();
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTvScore = null;
    target.mIvPlay = null;
    target.mIvBorder = null;
    target.mLlMachineRoot = null;
    target.mSdvNiuduanImage = null;
    target.mRlCurtain = null;
    target.mRlPlayRoot = null;
  }
}
