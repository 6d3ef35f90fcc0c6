/*
 * Binds the comment box and the comment list into the detail screen's fields and routes taps on
 * the send control to its send method. bind must run after the content view is set. unbind clears
 * both view fields so the activity stops holding them.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class ShareOrderDetailActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.ShareOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so each of these
    // ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.comment_id_content, "field 'mEtContent'");
    target.mEtContent = finder.<EditText>castView(view, R.id.comment_id_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = finder.<PullToRefreshListView>castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    view = finder.findRequiredView(source, R.id.comment_id_send, "method 'send'");
    // The debouncing listener ignores clicks that come in quick succession, so a rapid double tap
    // on send triggers one send rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtContent = null;
    target.mPtrView = null;
  }
}
