/*
 * Connects a RulesActivity to its inflated layout. bind looks up the code text view and stores it
 * in the activity's field, then attaches click handlers to five views, each forwarding to one
 * public activity method. unbind releases only the stored view field.
 */
package com.norvino.mengkou.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class RulesActivity$$ViewBinder<T extends com.norvino.mengkou.app.ui.activity.RulesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source
    // layout, so every id used here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.rules_id_code, "field 'mStvCode'");
    target.mStvCode = finder.castView(view, R.id.rules_id_code, "field 'mStvCode'");
    view = finder.findRequiredView(source, R.id.rules_id_center, "method 'presetCenterActivity'");
    // Debouncing listeners drop a repeat tap that arrives before the previous click has been
    // released, so a quick double tap starts each action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.presetCenterActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.rules_id_sina, "method 'shareSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareSina();
      }
    });
    view = finder.findRequiredView(source, R.id.rules_id_wechat, "method 'shareWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.rules_id_qq, "method 'shareQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.rules_id_start, "method 'startPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startPlay();
      }
    });
  }

  @Override public void unbind(T target) {
    // The click listeners are left in place and still reference target through their closures.
    target.mStvCode = null;
  }
}
