/*
 * Connects the five view fields of a MessageLikeAdapter row holder to the views of an inflated
 * row, and clears them again. bind looks up each view by id, casts it to the field's type and
 * stores it on the target. unbind sets the same five fields back to null, so a holder's fields are
 * only usable between the two calls.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class MessageLikeAdapter$Holder$$ViewBinder<T extends MessageLikeAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a row layout without one of these ids fails here, with the quoted
    // field text in the message, rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.follow_id_name, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.follow_id_name, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.follow_id_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.follow_id_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.follow_id_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.follow_id_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.follow_id_img, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.follow_id_img, "field 'mSdvImage'");
  }

  @Override public void unbind(T target) {
    target.mSdvAvatar = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mSdvImage = null;
  }
}
