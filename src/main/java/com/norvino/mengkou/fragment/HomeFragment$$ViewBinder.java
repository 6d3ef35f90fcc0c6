/*
 * Connects HomeFragment to its layout: bind finds tv_sign, stores it in mSignTV and routes its
 * clicks to onClickSign, then routes tv_invite clicks to onClickInvite. findRequiredView fails if
 * either view is missing. unbind clears only mSignTV and leaves both listeners attached.
 */
package com.norvino.mengkou.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'mSignTV' and method 'onClickSign'");
    target.mSignTV = finder.castView(view, R.id.tv_sign, "field 'mSignTV'");
    // The debouncing listener drops a click that follows another one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSign();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invite, "method 'onClickInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickInvite();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSignTV = null;
  }
}
