/*
 * Binds the address list and the new-address button into the activity's fields. It also routes
 * button clicks to addNewAddress, and unbind clears both fields.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class AddressManagerActivity$$ViewBinder<T extends AddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_manager_id_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.address_manager_id_list, "field 'mLvList'");
    // One view lookup serves both the field and the click listener, so the error message names
    // both.
    view = finder.findRequiredView(source, R.id.address_manager_id_new, "field 'mBtnNew' and method 'addNewAddress'");
    target.mBtnNew = finder.castView(view, R.id.address_manager_id_new, "field 'mBtnNew'");
    // DebouncingOnClickListener filters out rapid repeat taps, so a burst of taps does not call
    // addNewAddress more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addNewAddress();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLvList = null;
    target.mBtnNew = null;
  }
}
