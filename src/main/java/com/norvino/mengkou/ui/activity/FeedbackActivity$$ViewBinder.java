/*
 * Binds the feedback EditText of a FeedbackActivity to the view with the matching id, and sets it
 * to null on unbind.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails binding with this field description.
    view = finder.findRequiredView(source, R.id.setting_feedback_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.setting_feedback_content, "field 'mEtContent'");
  }

  @Override public void unbind(T target) {
    target.mEtContent = null;
  }
}
