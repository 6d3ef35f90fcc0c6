/*
 * Attaches CreateActivity's views from the source by resource id: the post button, content editor,
 * tag flow layout and image grid go into their fields. Click listeners on the post button and the
 * add-tag view call post() and searchTag(). DebouncingOnClickListener ignores a second click that
 * arrives in quick succession.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class CreateActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.CreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_id_post, "field 'mBtnPost' and method 'post'");
    target.mBtnPost = finder.castView(view, R.id.create_id_post, "field 'mBtnPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.post();
        }
      });
    view = finder.findRequiredView(source, R.id.create_id_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.create_id_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.create_id_tags, "field 'mFlTags'");
    target.mFlTags = finder.castView(view, R.id.create_id_tags, "field 'mFlTags'");
    view = finder.findRequiredView(source, R.id.create_id_grid, "field 'mMgvImages'");
    target.mMgvImages = finder.castView(view, R.id.create_id_grid, "field 'mMgvImages'");
    // This view has no field and is looked up only so the click listener can be attached to it.
    view = finder.findRequiredView(source, R.id.create_id_add_tag, "method 'searchTag'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.searchTag();
        }
      });
  }

  /**
   * Only the four fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mBtnPost = null;
    target.mEtContent = null;
    target.mFlTags = null;
    target.mMgvImages = null;
  }
}
