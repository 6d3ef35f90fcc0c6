/*
 * Connects GoodsTopicListAdapter's Holder to its row view: bind finds the header image and the
 * horizontal list by id and assigns them, and unbind sets both fields back to null so the holder
 * no longer refers to the views.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.HorizontalListView;

public class GoodsTopicListAdapter$Holder$$ViewBinder<T extends GoodsTopicListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the row lacks that id.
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
