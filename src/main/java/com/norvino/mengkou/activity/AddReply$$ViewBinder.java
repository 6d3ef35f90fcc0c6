/*
 * Stores the content text view and image recycler of an AddReply in its fields, and makes a click
 * on the send area call publish. unbind clears only the two fields; the click listener stays on
 * the view.
 */
package com.norvino.mengkou.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class AddReply$$ViewBinder<T extends com.norvino.mengkou.activity.AddReply> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mContentET'");
    target.mContentET = finder.castView(view, R.id.et_content, "field 'mContentET'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'mImageRV'");
    target.mImageRV = finder.castView(view, R.id.rv_images, "field 'mImageRV'");
    // The send view is looked up only to attach the listener; it is not kept in a field.
    view = finder.findRequiredView(source, R.id.ll_send, "method 'publish'");
    // The debouncing listener filters rapid repeated taps before calling publish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final android.view.View p0
      ) {
        target.publish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mContentET = null;
    target.mImageRV = null;
  }
}
