/*
 * Binds the six views of a CommentAdapter row into its holder by id and clears them on unbind.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;

public class CommentAdapter$Holder$$ViewBinder<T extends CommentAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: an id missing from the comment layout makes bind fail instead of
    // leaving a null field.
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
    // The divider is stored as a plain View, so no cast is applied; the other five views are cast
    // to their field types and fail with the quoted name on a mismatch.
    view = finder.findRequiredView(source, R.id.comment_id_line, "field 'mViewLine'");
    target.mViewLine = view;
  }

  @Override public void unbind(T target) {
    target.mLlRoot = null;
    target.mSdvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvComment = null;
    target.mViewLine = null;
  }
}
