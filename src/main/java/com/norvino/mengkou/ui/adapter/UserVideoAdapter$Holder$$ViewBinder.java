/*
 * Connects the thirteen fields of a UserVideoAdapter holder to the views of an inflated video row,
 * and sets them back to null on unbind. Every lookup is required, so the row layout must contain
 * all thirteen ids.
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
import com.norvino.mengkou.ui.view.FollowButton;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;

public class UserVideoAdapter$Holder$$ViewBinder<T extends UserVideoAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves ids against source, the row view passed to ButterKnife.bind; the quoted
   * strings only label the field in the error raised when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow_id_avatar, "field 'mSdvAvatar'");
    // castView infers its return type from the assigned field, so a layout view of the wrong class
    // at follow_id_avatar, such as a plain ImageView instead of AvatarSimpleDraweeView, fails here
    // with the field name.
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
    // This FlowLayout is the container that getView empties and refills with tag views on every
    // bind.
    target.mFlTags = finder.castView(view, R.id.follow_id_tags, "field 'mFlTags'");
  }

  /**
   * Nulling every field drops the holder's references to the row views; running getView on this
   * holder afterwards throws NullPointerException.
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
