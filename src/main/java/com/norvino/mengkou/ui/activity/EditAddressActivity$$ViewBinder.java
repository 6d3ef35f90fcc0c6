/*
 * Binds the four EditText fields of an EditAddressActivity (name, phone, address and detail) to
 * the views with the matching ids in the given source, and clears them again on unbind.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not found, and castView converts
    // the view to the field's EditText type.
    view = finder.findRequiredView(source, R.id.add_address_id_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.add_address_id_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.add_address_id_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.add_address_id_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.add_address_id_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.add_address_id_address, "field 'mEtAddress'");
    view = finder.findRequiredView(source, R.id.add_address_id_detail, "field 'mEtDetail'");
    target.mEtDetail = finder.castView(view, R.id.add_address_id_detail, "field 'mEtDetail'");
  }

  /**
   * Sets every bound field to null so the activity stops referring to the views.
   */
  @Override public void unbind(T target) {
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtAddress = null;
    target.mEtDetail = null;
  }
}
