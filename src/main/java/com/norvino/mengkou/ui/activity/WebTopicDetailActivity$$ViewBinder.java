/*
 * Looks up the activity's comment input and pull-to-refresh list by view id, casts them into its
 * fields, and sends taps on the send button to send(); unbind clears the two fields again.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class WebTopicDetailActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.WebTopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.comment_id_content, "field 'mEtContent'");
    target.mEtContent = (EditText) finder.castView(view, R.id.comment_id_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = (PullToRefreshListView) finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    view = finder.findRequiredView(source, R.id.comment_id_send, "method 'send'");
    // The debouncing listener drops repeated taps that arrive together, so one press sends a
    // comment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.send();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtContent = null;
    target.mPtrView = null;
  }
}
