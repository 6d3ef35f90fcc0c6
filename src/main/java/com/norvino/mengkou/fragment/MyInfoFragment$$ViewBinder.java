/*
 * Connects the header views of MyInfoFragment to the fragment's fields and sends taps on them to
 * its click methods. bind finds each view by id in source, casts it to the field's type and stores
 * it on target. Six of the views also get a DebouncingOnClickListener that calls one no-argument
 * method on target. unbind only nulls the ten fields, so it is meant to follow bind, and it leaves
 * the click listeners on the views.
 */
package com.norvino.mengkou.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class MyInfoFragment$$ViewBinder<T extends MyInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not found in
    // source, so every id here must exist in the inflated header. castView also fails if the view
    // is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIV'");
    target.mAvatarIV = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'mAvatarIV'");
    view = (View) finder.findRequiredView(source, R.id.tv_score, "field 'mScoreTV'");
    target.mScoreTV = (TextView) finder.castView(view, R.id.tv_score, "field 'mScoreTV'");
    view = (View) finder.findRequiredView(source, R.id.tv_follow, "field 'mFollowTV'");
    target.mFollowTV = (TextView) finder.castView(view, R.id.tv_follow, "field 'mFollowTV'");
    view = (View) finder.findRequiredView(source, R.id.tv_funs, "field 'mFunsTV'");
    target.mFunsTV = (TextView) finder.castView(view, R.id.tv_funs, "field 'mFunsTV'");
    view = (View) finder.findRequiredView(source, R.id.btn_edite, "field 'mEditBTN' and method 'onClickEdit'");
    target.mEditBTN = (Button) finder.castView(view, R.id.btn_edite, "field 'mEditBTN'");
    // The debouncing listener drops a second tap that arrives before the first has been handled on
    // the main thread, so a quick double tap calls onClickEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickEdit();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_post, "field 'mPostIV' and method 'onClickPost'");
    target.mPostIV = (ImageView) finder.castView(view, R.id.iv_post, "field 'mPostIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickPost();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_like, "field 'mLikeIV' and method 'onClickLike'");
    target.mLikeIV = (ImageView) finder.castView(view, R.id.iv_like, "field 'mLikeIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickLike();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_comment, "field 'mCommentIV' and method 'onClickComment'");
    target.mCommentIV = (ImageView) finder.castView(view, R.id.iv_comment, "field 'mCommentIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickComment();
      }
    });
    // mLine and mLinearLayout are stored as plain View with no cast, because the fragment only
    // reads their Y positions.
    view = (View) finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = (View) finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = view;
    // The follow and fans rows get a click handler but no field, so unbind has nothing to clear
    // for them.
    view = (View) finder.findRequiredView(source, R.id.ll_follow, "method 'onClickFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickFollow();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_fans, "method 'onClickFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickFans();
      }
    });
  }

  /**
   * Nulling the fields releases the fragment's references to the views. The listeners set in bind
   * stay attached and still hold target.
   */
  @Override public void unbind(T target) {
    target.mAvatarIV = null;
    target.mScoreTV = null;
    target.mFollowTV = null;
    target.mFunsTV = null;
    target.mEditBTN = null;
    target.mPostIV = null;
    target.mLikeIV = null;
    target.mCommentIV = null;
    target.mLine = null;
    target.mLinearLayout = null;
  }
}
