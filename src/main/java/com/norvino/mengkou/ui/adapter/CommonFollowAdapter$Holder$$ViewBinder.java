/*
 * Binds the five views of a follow-list row into a CommonFollowAdapter.Holder, and later clears
 * them. bind looks up each id in the source and casts the view to the field's declared type.
 * unbind nulls the same fields, so the holder stops referencing the row's views.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.FollowButton;

public class CommonFollowAdapter$Holder$$ViewBinder<T extends CommonFollowAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field is
    // non-null once bind returns. The quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.follow_id_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.follow_id_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.follow_id_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.follow_id_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.follow_id_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.follow_id_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.follow_id_btn, "field 'mFbFollow'");
    target.mFbFollow = finder.castView(view, R.id.follow_id_btn, "field 'mFbFollow'");
  }

  /**
   * Nulls exactly the five fields that bind set, so the holder must be bound again before reuse.
   */
  @Override public void unbind(T target) {
    target.mLlRoot = null;
    target.mSdvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mFbFollow = null;
  }
}
