/*
 * Wires the center screen's avatar, score and nickname views into the fragment's fields. It also
 * attaches click listeners to four views that forward to the fragment's present methods. Each view
 * is looked up with ButterKnife's required lookup, so a missing id throws during bind.
 * DebouncingOnClickListener drops a click that arrives while an earlier one is still being
 * handled, which keeps a double tap from starting two transitions. On unbind only the three fields
 * are set back to null. The click listeners stay attached to their views.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.StrokeTextView;

public class NDCenterFragment$$ViewBinder<T extends NDCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.center_id_avatar, "field 'mSdvAvatar'");
    target.mSdvAvatar = (SimpleDraweeView) finder.castView(view, R.id.center_id_avatar, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.center_id_score, "field 'mTvScore'");
    target.mTvScore = (TextView) finder.castView(view, R.id.center_id_score, "field 'mTvScore'");
    view = finder.findRequiredView(source, R.id.center_id_nick, "field 'mStvNick'");
    target.mStvNick = (StrokeTextView) finder.castView(view, R.id.center_id_nick, "field 'mStvNick'");
    // Only the click handler is bound here, not a field, so unbind has nothing to clear for this
    // view.
    view = finder.findRequiredView(source, R.id.center_id_image, "method 'presentImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentImage();
      }
    });
    view = finder.findRequiredView(source, R.id.center_id_trade, "method 'presentTrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentTrade();
      }
    });
    view = finder.findRequiredView(source, R.id.center_id_coupon, "method 'presentCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.center_id_machine, "method 'presentOptions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentOptions();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The four click listeners set in bind stay on their views.
    target.mSdvAvatar = null;
    target.mTvScore = null;
    target.mStvNick = null;
  }
}
