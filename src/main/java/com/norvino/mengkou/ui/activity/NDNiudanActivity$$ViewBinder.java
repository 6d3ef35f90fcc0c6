/*
 * Binds NDNiudanActivity's door and its two halves to its fields as plain views. It wires the
 * navigation control to onNavigation behind a debouncing click listener and nulls the three fields
 * on unbind.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class NDNiudanActivity$$ViewBinder<T extends NDNiudanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.niudan_id_door, "field 'mViewDoor'");
    target.mViewDoor = view;
    view = finder.findRequiredView(source, R.id.niudan_id_left, "field 'mViewLeft'");
    target.mViewLeft = view;
    view = finder.findRequiredView(source, R.id.niudan_id_right, "field 'mViewRight'");
    target.mViewRight = view;
    // The navigation view is looked up only to attach the listener and is kept in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.niudan_id_navigation, "method 'onNavigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigation();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewDoor = null;
    target.mViewLeft = null;
    target.mViewRight = null;
  }
}
