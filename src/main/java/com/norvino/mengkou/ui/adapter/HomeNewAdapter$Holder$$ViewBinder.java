/*
 * Binds the views of one home-feed row to a HomeNewAdapter.Holder. bind looks up each view by id
 * in the row and stores it, cast to its widget type, in the holder field of the same name. unbind
 * sets all fourteen fields back to null. HomeNewAdapter.getView reaches this class through
 * ButterKnife.bind(holder, convertView), once per newly inflated row, so later reuses of that row
 * find the fields already set.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.SmallFollowButton;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;

/**
 * The bound on T lets the same binder serve Holder or any subclass of it.
 */
public class HomeNewAdapter$Holder$$ViewBinder<T extends HomeNewAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view and finder does the lookup inside it; the quoted text names
   * the field in the error raised when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it has been
    // cast and stored.
    View view;
    // findRequiredView raises an error instead of returning null when the id is absent, so a
    // layout lacking any of these ids fails at bind time rather than later in getView.
    view = (View) finder.findRequiredView(source, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    // castView raises an error if the view found is not of the field's type, for example if
    // follow_id_avatar were a plain ImageView.
    target.mSdvAvatar = (AvatarSimpleDraweeView) finder.castView(view, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.follow_id_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.follow_id_time, "field 'mTvTime'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_btn, "field 'mFbFollow'");
    target.mFbFollow = (SmallFollowButton) finder.castView(view, R.id.follow_id_btn, "field 'mFbFollow'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_image, "field 'mSdvImage'");
    target.mSdvImage = (SimpleDraweeView) finder.castView(view, R.id.follow_id_image, "field 'mSdvImage'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_video, "field 'mIvVideo'");
    target.mIvVideo = (ImageView) finder.castView(view, R.id.follow_id_video, "field 'mIvVideo'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.follow_id_content, "field 'mTvContent'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_like, "field 'mTVLike'");
    target.mTVLike = (TextView) finder.castView(view, R.id.follow_id_like, "field 'mTVLike'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_comment, "field 'mTvComment'");
    target.mTvComment = (TextView) finder.castView(view, R.id.follow_id_comment, "field 'mTvComment'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_like_root, "field 'mRlLikeRoot'");
    target.mRlLikeRoot = (RelativeLayout) finder.castView(view, R.id.follow_id_like_root, "field 'mRlLikeRoot'");
    // The comment-area container is bound like the rest even though getView sets no listener on
    // it.
    view = (View) finder.findRequiredView(source, R.id.follow_id_comment_root, "field 'mRlCommentRoot'");
    target.mRlCommentRoot = (RelativeLayout) finder.castView(view, R.id.follow_id_comment_root, "field 'mRlCommentRoot'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_share_root, "field 'mRlShareRoot'");
    target.mRlShareRoot = (RelativeLayout) finder.castView(view, R.id.follow_id_share_root, "field 'mRlShareRoot'");
    // The tag container is bound once here; getView clears and refills its children on every call.
    view = (View) finder.findRequiredView(source, R.id.follow_id_tags, "field 'mFlTags'");
    target.mFlTags = (FlowLayout) finder.castView(view, R.id.follow_id_tags, "field 'mFlTags'");
    view = (View) finder.findRequiredView(source, R.id.follow_id_hot, "field 'mSdvHot'");
    target.mSdvHot = (SimpleDraweeView) finder.castView(view, R.id.follow_id_hot, "field 'mSdvHot'");
  }

  /**
   * Clears the same fourteen fields that bind sets, so the holder no longer holds any view of the
   * row.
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
    target.mSdvHot = null;
  }
}
