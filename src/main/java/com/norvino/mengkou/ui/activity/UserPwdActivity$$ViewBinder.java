/*
 * Binds UserPwdActivity's password, confirmation and finish fields to views found in source. It
 * routes finish clicks through a debouncing listener to next, and unbind clears the three fields.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class UserPwdActivity$$ViewBinder<T extends UserPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so an id missing from source makes findRequiredView fail with the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.pwd_id_pwd, "field 'mEtPasswd'");
    target.mEtPasswd = finder.castView(view, R.id.pwd_id_pwd, "field 'mEtPasswd'");
    view = finder.findRequiredView(source, R.id.pwd_id_confirm_pwd, "field 'mEtConfirmPwd'");
    target.mEtConfirmPwd = finder.castView(view, R.id.pwd_id_confirm_pwd, "field 'mEtConfirmPwd'");
    view = finder.findRequiredView(source, R.id.pwd_id_finish, "field 'mBtnFinish' and method 'next'");
    target.mBtnFinish = finder.castView(view, R.id.pwd_id_finish, "field 'mBtnFinish'");
    // Debouncing keeps a double tap from sending the register or reset request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPasswd = null;
    target.mEtConfirmPwd = null;
    target.mBtnFinish = null;
  }
}
