/*
 * Connects the five view fields of a MessageNoticeAdapter row holder, including the row root, to
 * the views of an inflated row, and clears them again. bind finds each required view by id, casts
 * it to the field's type and assigns it. unbind nulls the same fields, so the holder is only
 * usable between the two calls.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class MessageNoticeAdapter$Holder$$ViewBinder<T extends MessageNoticeAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root view is bound as well, because the adapter attaches the row's click handling to it.
    view = finder.findRequiredView(source, R.id.follow_id_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.follow_id_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.follow_id_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.follow_id_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.follow_id_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.follow_id_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.follow_id_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.follow_id_time, "field 'mTvTime'");
  }

  @Override public void unbind(T target) {
    target.mLlRoot = null;
    target.mSdvAvatar = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
  }
}
