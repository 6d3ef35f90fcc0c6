/*
 * Connects the post-editing screen's layout to its activity: bind looks up each view by id in the
 * given source, casts it to the field's type and stores it on the target. Two views also get click
 * handlers that call publish or onClickEditTag. bind must run before the activity uses these
 * fields, and unbind clears the stored views afterwards.
 */
package com.norvino.mengkou.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

// Generated code from Butter Knife. Do not modify!
public class PostPostActivity$$ViewBinder<T extends PostPostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent, so every view here must exist in
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.et_title, "field 'mTitleET'");
    target.mTitleET = finder.castView(view, R.id.et_title, "field 'mTitleET'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mContentET'");
    target.mContentET = finder.castView(view, R.id.et_content, "field 'mContentET'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTagTV'");
    target.mTagTV = finder.castView(view, R.id.tv_tag, "field 'mTagTV'");
    // The send view is stored as a plain View with no cast. It is bound for both a field and a
    // click that calls publish.
    view = finder.findRequiredView(source, R.id.ll_send, "field 'mSendV' and method 'publish'");
    target.mSendV = view;
    // DebouncingOnClickListener ignores repeat clicks until the current one has been handled, so a
    // quick double tap calls publish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.publish();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mScoreTV'");
    target.mScoreTV = finder.castView(view, R.id.tv_score, "field 'mScoreTV'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'mImageRV'");
    target.mImageRV = finder.castView(view, R.id.rv_images, "field 'mImageRV'");
    view = finder.findRequiredView(source, R.id.iv_tag_edit, "field 'mTagEditIV'");
    target.mTagEditIV = finder.castView(view, R.id.iv_tag_edit, "field 'mTagEditIV'");
    // The tag group is bound only for its click handler, and no field keeps it.
    view = finder.findRequiredView(source, R.id.vg_tag, "method 'onClickEditTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEditTag();
      }
    });
  }

  /**
   * unbind nulls every field that bind set, but it leaves the click listeners on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleET = null;
    target.mContentET = null;
    target.mTagTV = null;
    target.mSendV = null;
    target.mScoreTV = null;
    target.mImageRV = null;
    target.mTagEditIV = null;
  }
}
