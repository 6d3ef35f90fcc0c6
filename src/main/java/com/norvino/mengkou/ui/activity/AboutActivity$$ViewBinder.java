/*
 * Wires the about_id_version view into the activity's mTvVersion field on bind and clears that
 * reference on unbind.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no about_id_version view instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.about_id_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.about_id_version, "field 'mTvVersion'");
  }

  @Override public void unbind(T target) {
    target.mTvVersion = null;
  }
}
