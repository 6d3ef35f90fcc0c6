/*
 * Connects MallFragment to its views. bind looks up the list and the count view by id, casts them
 * into the target's fields and wires the cart click to goCart. unbind nulls those two fields.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class MallFragment$$ViewBinder<T extends MallFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so the
    // layout ids and the fragment fields must match.
    view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    target.mPtrView = finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    view = finder.findRequiredView(source, R.id.hot_sale_id_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.hot_sale_id_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.user_id_setting, "method 'goCart'");
    // The debouncing listener drops clicks that follow too closely on one another, so one tap
    // opens the cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCart();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPtrView = null;
    target.mTvNum = null;
  }
}
