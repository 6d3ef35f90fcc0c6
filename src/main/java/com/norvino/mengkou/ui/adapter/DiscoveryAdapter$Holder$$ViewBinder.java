/*
 * Binds a discovery row's image and horizontal list views into a DiscoveryAdapter.Holder, failing
 * with the quoted field name when an id is missing; unbind nulls both. DiscoveryAdapter attaches
 * an adapter to mHlvList right after this bind, so the field must be set by then.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.HorizontalListView;

public class DiscoveryAdapter$Holder$$ViewBinder<T extends DiscoveryAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discovery_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.discovery_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.discovery_id_list, "field 'mHlvList'");
    target.mHlvList = finder.castView(view, R.id.discovery_id_list, "field 'mHlvList'");
  }

  @Override public void unbind(T target) {
    target.mSdvImage = null;
    target.mHlvList = null;
  }
}
