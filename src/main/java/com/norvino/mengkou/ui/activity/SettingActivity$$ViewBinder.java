/*
 * Connects SettingActivity's views to its fields and click handlers. bind looks up each required
 * view by id, stores the version text, sign-out button and modify-password row in fields, and
 * gives those two plus the about, feedback, clear-cache and upgrade views a click listener that
 * calls the matching activity method. unbind nulls only the three fields; the listeners stay on
 * their views.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class SettingActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_id_upgrage_version, "field 'mTvVersion'");
    target.mTvVersion = (TextView) finder.castView(view, R.id.setting_id_upgrage_version, "field 'mTvVersion'");
    // One lookup serves both the field and the click handler, so the error message names both.
    view = finder.findRequiredView(source, R.id.setting_sign_out, "field 'mBtnExit' and method 'signOut'");
    target.mBtnExit = (Button) finder.castView(view, R.id.setting_sign_out, "field 'mBtnExit'");
    // DebouncingOnClickListener drops clicks that follow too quickly, so a fast double tap does
    // not run signOut twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signOut();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_modify_pwd, "field 'mRlMoidfyPwd' and method 'modifyPwd'");
    target.mRlMoidfyPwd = (RelativeLayout) finder.castView(view, R.id.setting_modify_pwd, "field 'mRlMoidfyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modifyPwd();
      }
    });
    // Views that only carry a click handler are looked up but not kept in a field.
    view = finder.findRequiredView(source, R.id.setting_about, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_suggestion, "method 'goFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_clean, "method 'clean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clean();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_upgrade, "method 'upgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.upgrade();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvVersion = null;
    target.mBtnExit = null;
    target.mRlMoidfyPwd = null;
  }
}
