/*
 * Binds the seven views of a topic comment row to the fields of TopicCommentAdapter.Holder by id,
 * and unbind sets those same fields back to null.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class TopicCommentAdapter$Holder$$ViewBinder<T extends TopicCommentAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.comment_id_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.comment_id_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.comment_id_avatar, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, R.id.comment_id_avatar, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.comment_id_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.comment_id_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.comment_id_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.comment_id_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.comment_id_content, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.comment_id_content, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.comment_id_line, "field 'mViewLine'");
    // The divider field is declared as a plain View, so the found view is assigned without a cast.
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.comment_id_like, "field 'mTvLike'");
    target.mTvLike = finder.castView(view, R.id.comment_id_like, "field 'mTvLike'");
  }

  /**
   * Clears every field set in bind, one for one.
   */
  @Override public void unbind(T target) {
    target.mLlRoot = null;
    target.mSdvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvComment = null;
    target.mViewLine = null;
    target.mTvLike = null;
  }
}
