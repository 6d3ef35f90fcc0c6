/*
 * Connects UserPhoneActivity's four view fields to the views found in source. Clicks on the
 * code-time view go to getSmsCode, and clicks on the next view go to next. unbind clears the four
 * fields again.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class UserPhoneActivity$$ViewBinder<T extends UserPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // each of these four views must exist in the layout.
    view = finder.findRequiredView(source, R.id.phone_id_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.phone_id_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.phone_id_code, "field 'mEdtCode'");
    target.mEdtCode = finder.castView(view, R.id.phone_id_code, "field 'mEdtCode'");
    view = finder.findRequiredView(source, R.id.phone_id_code_time, "field 'mTvCodeTime' and method 'getSmsCode'");
    target.mTvCodeTime = finder.castView(view, R.id.phone_id_code_time, "field 'mTvCodeTime'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap starts one getSmsCode
    // call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_id_next, "field 'mBtnNext' and method 'next'");
    target.mBtnNext = finder.castView(view, R.id.phone_id_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling each bound field leaves target holding no view references once unbind has run.
    target.mEtPhone = null;
    target.mEdtCode = null;
    target.mTvCodeTime = null;
    target.mBtnNext = null;
  }
}
