/*
 * Finds the three password inputs and the finish button in source, casts them and stores them on
 * the target, and makes the button call next through a debounced click listener. bind has to run
 * before the target reads these fields, and unbind sets all four back to null.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import com.norvino.mengkou.R;

public class UserModifyPwdActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.UserModifyPwdActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwd_id_oldpwd, "field 'mEtOldPasswd'");
    target.mEtOldPasswd = finder.castView(view, R.id.pwd_id_oldpwd, "field 'mEtOldPasswd'");
    view = finder.findRequiredView(source, R.id.pwd_id_pwd, "field 'mEtPasswd'");
    target.mEtPasswd = finder.castView(view, R.id.pwd_id_pwd, "field 'mEtPasswd'");
    view = finder.findRequiredView(source, R.id.pwd_id_confirm_pwd, "field 'mEtConfirmPwd'");
    target.mEtConfirmPwd = finder.castView(view, R.id.pwd_id_confirm_pwd, "field 'mEtConfirmPwd'");
    // The finish button is the only view here that gets a click handler as well as a field.
    view = finder.findRequiredView(source, R.id.pwd_id_finish, "field 'mBtnFinish' and method 'next'");
    target.mBtnFinish = finder.castView(view, R.id.pwd_id_finish, "field 'mBtnFinish'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtOldPasswd = null;
    target.mEtPasswd = null;
    target.mEtConfirmPwd = null;
    target.mBtnFinish = null;
  }
}
