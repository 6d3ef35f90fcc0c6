/*
 * Wires LoginActivity's two input fields and seven clickable views from the inflated layout, so
 * the activity can read the phone and password text and react to button taps. bind looks up each
 * view by id through the finder. It casts the two EditText views into the target's fields and
 * gives every button a debouncing click listener that calls the matching target method. unbind
 * later clears only the two fields.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field or method when the id is
    // absent from the layout, so each id here must exist in the layout the activity set.
    view = finder.findRequiredView(source, R.id.login_id_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.login_id_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.login_id_passwd, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.login_id_passwd, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.login_id_close, "method 'close'");
    // After a handled click, DebouncingOnClickListener ignores further clicks until the main
    // thread runs its next queued task, so a quick double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.login_id_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.login_id_wx, "method 'loginByWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginByWx();
      }
    });
    view = finder.findRequiredView(source, R.id.login_id_qq, "method 'loginByQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginByQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.login_id_sina, "method 'loginBySina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginBySina();
      }
    });
    view = finder.findRequiredView(source, R.id.login_id_register, "method 'presentRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.presentRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.login_id_forgot, "method 'presentForgot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.presentForgot();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on their views and keep their
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mEtPassword = null;
  }
}
