/*
 * Fills the six view fields of an address row holder from the inflated row: the row container, the
 * default marker, the delete control, and the name, phone and address texts. findRequiredView
 * fails with an error naming the field when an id is absent, so the row layout must contain all
 * six. castView converts each found view to its field's type. unbind sets every field back to
 * null, after which the holder cannot update a row.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class AddressManagerAdapter$Holder$$ViewBinder<T extends AddressManagerAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_id_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.address_id_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.address_id_default, "field 'mTvDefault'");
    target.mTvDefault = finder.castView(view, R.id.address_id_default, "field 'mTvDefault'");
    view = finder.findRequiredView(source, R.id.address_id_delete, "field 'mTvDelete'");
    target.mTvDelete = finder.castView(view, R.id.address_id_delete, "field 'mTvDelete'");
    view = finder.findRequiredView(source, R.id.address_id_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.address_id_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.address_id_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.address_id_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.address_id_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.address_id_address, "field 'mTvAddress'");
  }

  @Override public void unbind(T target) {
    target.mLlRoot = null;
    target.mTvDefault = null;
    target.mTvDelete = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
  }
}
