/*
 * Binds the two views of a topic row, a root container and an image, to a HomeTopicAdapter.Holder
 * by id, and raises an error if either is missing or of another type. unbind sets both fields back
 * to null.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class HomeTopicAdapter$Holder$$ViewBinder<T extends HomeTopicAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in HomeTopicAdapter.getView, once for each newly inflated
   * row.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topic_id_root, "field 'mRlRoot'");
    target.mRlRoot = (RelativeLayout) finder.castView(view, R.id.topic_id_root, "field 'mRlRoot'");
    view = (View) finder.findRequiredView(source, R.id.topic_id_image, "field 'mSdvImage'");
    target.mSdvImage = (SimpleDraweeView) finder.castView(view, R.id.topic_id_image, "field 'mSdvImage'");
  }

  @Override public void unbind(T target) {
    target.mRlRoot = null;
    target.mSdvImage = null;
  }
}
