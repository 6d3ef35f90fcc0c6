/*
 * Wires the home fragment's views once its layout exists. bind looks up each required view in the
 * source by resource id and casts it into the matching field on the target. For the two image
 * buttons it also attaches a debounced click listener that calls the target's sign or
 * presentMessage method. unbind clears the same three fields so the target stops holding the
 * views.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class HomeFragment$$ViewBinder<T extends com.norvino.mengkou.ui.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so each of these
    // ids must exist in the source hierarchy before bind runs.
    view = (View) finder.findRequiredView(source, R.id.home_id_sign, "field 'mIbSign' and method 'sign'");
    target.mIbSign = (ImageButton) finder.castView(view, R.id.home_id_sign, "field 'mIbSign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.sign();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.home_id_message, "field 'mIbMessage' and method 'presentMessage'");
    target.mIbMessage = (ImageButton) finder.castView(view, R.id.home_id_message, "field 'mIbMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.presentMessage();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = (PullToRefreshListView) finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
  }

  @Override public void unbind(T target) {
    target.mIbSign = null;
    target.mIbMessage = null;
    target.mPtrView = null;
  }
}
