/*
 * Binds the header views of ReplyCommentActivity to its fields and wires the like icon's click to
 * onLikeClicked. bind looks up each id in source, which ReplyCommentActivity passes as the
 * inflated header view rather than the activity layout; unbind clears those fields again.
 */
package com.norvino.mengkou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

/**
 * Each lookup's description string is the text that ButterKnife puts in its error when a required
 * view is missing.
 */
public class ReplyCommentActivity$$ViewBinder<T extends ReplyCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so the header layout must contain
    // every id below; the first three are stored as plain View with no cast.
    view = finder.findRequiredView(source, R.id.ll_type, "field 'mTypeV'");
    target.mTypeV = view;
    view = finder.findRequiredView(source, R.id.ll_comment_num, "field 'mCommentV'");
    target.mCommentV = view;
    view = finder.findRequiredView(source, R.id.line_type, "field 'mLineType'");
    target.mLineType = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTV'");
    // castView converts the found view to the field's declared type, here TextView, and reports
    // the field name if that conversion fails.
    target.mNameTV = finder.castView(view, R.id.tv_name, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTV'");
    target.mTimeTV = finder.castView(view, R.id.tv_time, "field 'mTimeTV'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContentTV'");
    target.mContentTV = finder.castView(view, R.id.tv_content, "field 'mContentTV'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mLikeTV'");
    target.mLikeTV = finder.castView(view, R.id.tv_like, "field 'mLikeTV'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'mLikeIV' and method 'onLikeClicked'");
    target.mLikeIV = finder.castView(view, R.id.iv_like, "field 'mLikeIV'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap sends only one like request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onLikeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIV'");
    target.mAvatarIV = finder.castView(view, R.id.iv_avatar, "field 'mAvatarIV'");
  }

  /**
   * Clears every bound field, so the activity no longer holds the header views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTypeV = null;
    target.mCommentV = null;
    target.mLineType = null;
    target.mNameTV = null;
    target.mTimeTV = null;
    target.mTitleTV = null;
    target.mContentTV = null;
    target.mLikeTV = null;
    target.mLikeIV = null;
    target.mAvatarIV = null;
  }
}
