/*
 * Connects each VideoListAdapter.Holder field to its view in an inflated row and clears those
 * fields again. bind looks up thirteen required views by id inside source and assigns each one to
 * target, cast to the field's declared type. unbind sets the same thirteen fields back to null.
 * ButterKnife.bind calls bind when a new row is created, so these lookups run once per inflated
 * row rather than on every getView.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class VideoListAdapter$Holder$$ViewBinder<T extends VideoListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // view is reused for each lookup. findRequiredView throws an exception that quotes the
    // description string when the layout lacks the id. castView does the same when the view's
    // class doesn't match the field. A layout change therefore fails here at bind time rather than
    // later through a null field.
    View view;
    view = finder.findRequiredView(source, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.follow_id_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.follow_id_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.follow_id_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.follow_id_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.follow_id_btn, "field 'mFbFollow'");
    target.mFbFollow = finder.castView(view, R.id.follow_id_btn, "field 'mFbFollow'");
    view = finder.findRequiredView(source, R.id.follow_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.follow_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.follow_id_video, "field 'mIvVideo'");
    target.mIvVideo = finder.castView(view, R.id.follow_id_video, "field 'mIvVideo'");
    view = finder.findRequiredView(source, R.id.follow_id_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.follow_id_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.follow_id_like, "field 'mTVLike'");
    target.mTVLike = finder.castView(view, R.id.follow_id_like, "field 'mTVLike'");
    view = finder.findRequiredView(source, R.id.follow_id_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.follow_id_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.follow_id_like_root, "field 'mRlLikeRoot'");
    target.mRlLikeRoot = finder.castView(view, R.id.follow_id_like_root, "field 'mRlLikeRoot'");
    view = finder.findRequiredView(source, R.id.follow_id_comment_root, "field 'mRlCommentRoot'");
    target.mRlCommentRoot = finder.castView(view, R.id.follow_id_comment_root, "field 'mRlCommentRoot'");
    view = finder.findRequiredView(source, R.id.follow_id_share_root, "field 'mRlShareRoot'");
    target.mRlShareRoot = finder.castView(view, R.id.follow_id_share_root, "field 'mRlShareRoot'");
    view = finder.findRequiredView(source, R.id.follow_id_tags, "field 'mFlTags'");
    target.mFlTags = finder.castView(view, R.id.follow_id_tags, "field 'mFlTags'");
  }

  /**
   * Drops every view reference held by target so the holder no longer keeps the row's views
   * reachable. The list of fields must stay in step with the one assigned in bind.
   */
  @Override public void unbind(T target) {
    target.mSdvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mFbFollow = null;
    target.mSdvImage = null;
    target.mIvVideo = null;
    target.mTvContent = null;
    target.mTVLike = null;
    target.mTvComment = null;
    target.mRlLikeRoot = null;
    target.mRlCommentRoot = null;
    target.mRlShareRoot = null;
    target.mFlTags = null;
  }
}
