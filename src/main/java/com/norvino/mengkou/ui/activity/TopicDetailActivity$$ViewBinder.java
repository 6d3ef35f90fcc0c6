/*
 * Connects six views in the topic detail layout to the activity's fields: the banner root, the
 * single image, the loop pager, the page indicator, the content text and the tag flow layout. bind
 * looks up each id with findRequiredView and casts it to the field's type. unbind sets all six
 * fields back to null so the activity stops referencing the views.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id looked up here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.topic_id_banner_root, "field 'mRlRoot'");
    target.mRlRoot = finder.castView(view, R.id.topic_id_banner_root, "field 'mRlRoot'");
    view = finder.findRequiredView(source, R.id.topic_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.topic_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.topic_id_banner, "field 'mLvpPager'");
    target.mLvpPager = finder.castView(view, R.id.topic_id_banner, "field 'mLvpPager'");
    view = finder.findRequiredView(source, R.id.topic_id_indicator, "field 'mLvpIndicator'");
    target.mLvpIndicator = finder.castView(view, R.id.topic_id_indicator, "field 'mLvpIndicator'");
    view = finder.findRequiredView(source, R.id.topic_id_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.topic_id_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.topic_id_tags, "field 'mFlTags'");
    target.mFlTags = finder.castView(view, R.id.topic_id_tags, "field 'mFlTags'");
  }

  @Override public void unbind(T target) {
    target.mRlRoot = null;
    target.mSdvImage = null;
    target.mLvpPager = null;
    target.mLvpIndicator = null;
    target.mTvContent = null;
    target.mFlTags = null;
  }
}
