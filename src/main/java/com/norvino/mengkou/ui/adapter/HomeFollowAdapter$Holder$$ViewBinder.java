/*
 * Connects the views of one follow-feed row to the fields of a HomeFollowAdapter.Holder, and later
 * releases them. bind looks up each view by its resource id inside source through the ButterKnife
 * finder, then casts it to the type of the field it fills. The quoted field name is the
 * description the finder uses when a view is missing or has the wrong type. unbind sets the same
 * thirteen fields back to null, so the holder no longer refers to the row's views. bind must run
 * before any field is read.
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
 * Generic over the holder type, so it works for Holder and its subclasses; the suppression covers
 * the generic casts made when castView results are assigned to typed fields.
 */
@SuppressWarnings("unchecked")
public class HomeFollowAdapter$Holder$$ViewBinder<T extends com.norvino.mengkou.ui.adapter.HomeFollowAdapter.Holder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view, passed in by ButterKnife.bind(holder, convertView). One local
   * variable is reused for every lookup, and a missing required id stops binding, so the fields
   * after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The tag container is a FlowLayout that the adapter empties and refills on every getView
    // call.
    view = finder.findRequiredView(source, R.id.follow_id_tags, "field 'mFlTags'");
    target.mFlTags = finder.castView(view, R.id.follow_id_tags, "field 'mFlTags'");
  }

  /**
   * Clears only the holder's references; the views themselves and their listeners are left
   * untouched.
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
