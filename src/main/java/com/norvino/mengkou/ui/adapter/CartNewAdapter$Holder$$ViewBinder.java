/*
 * Fills a store row holder with its store-name text and its nested goods list. Each is looked up
 * by id with findRequiredView and castView, and unbind clears both fields.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.MyListView;

public class CartNewAdapter$Holder$$ViewBinder<T extends CartNewAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cart_id_name, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.cart_id_name, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.cart_id_list, "field 'mMlvList'");
    target.mMlvList = finder.castView(view, R.id.cart_id_list, "field 'mMlvList'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mMlvList = null;
  }
}
