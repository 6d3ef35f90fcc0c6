/*
 * Connects UserInfoActivity to its header views: ten views are cast into fields, four of them also
 * get a click handler, and the chat button and the follow and fans rows get only a click handler.
 * Each handler is a DebouncingOnClickListener that calls the matching method on the target. unbind
 * clears the ten fields but leaves the handlers on their views.
 */
package com.norvino.mengkou.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIV'");
    target.mAvatarIV = finder.castView(view, R.id.iv_avatar, "field 'mAvatarIV'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTV'");
    target.mNameTV = finder.castView(view, R.id.tv_name, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mScoreTV'");
    target.mScoreTV = finder.castView(view, R.id.tv_score, "field 'mScoreTV'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'mFollowTV'");
    target.mFollowTV = finder.castView(view, R.id.tv_follow, "field 'mFollowTV'");
    view = finder.findRequiredView(source, R.id.tv_funs, "field 'mFunsTV'");
    target.mFunsTV = finder.castView(view, R.id.tv_funs, "field 'mFunsTV'");
    // The description names both the field and the method, so an error for a missing id points at
    // both.
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'mFollowBTN' and method 'onClickFollow'");
    target.mFollowBTN = finder.castView(view, R.id.btn_follow, "field 'mFollowBTN'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFollow();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_post, "field 'mPostIV' and method 'onClickPost'");
    target.mPostIV = finder.castView(view, R.id.iv_post, "field 'mPostIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPost();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_like, "field 'mLikeIV' and method 'onClickLike'");
    target.mLikeIV = finder.castView(view, R.id.iv_like, "field 'mLikeIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLike();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'mCommentIV' and method 'onClickComment'");
    target.mCommentIV = finder.castView(view, R.id.iv_comment, "field 'mCommentIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickComment();
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // mLine is a plain View, so it is stored without a cast.
    target.mLine = view;
    // No field is kept for this view; only its click is wired.
    view = finder.findRequiredView(source, R.id.btn_chat, "method 'onClickChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChat();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_follow, "method 'onClickFollowList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFollowList();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'onClickFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFans();
      }
    });
  }

  /**
   * Click handlers set in bind stay on the views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mScoreTV = null;
    target.mFollowTV = null;
    target.mFunsTV = null;
    target.mFollowBTN = null;
    target.mPostIV = null;
    target.mLikeIV = null;
    target.mCommentIV = null;
    target.mLine = null;
  }
}
