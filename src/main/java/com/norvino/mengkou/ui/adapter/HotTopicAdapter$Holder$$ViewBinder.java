/*
 * Binds the three Holder view fields of a hot topic row to the views with matching ids, casting
 * each to its field type, and nulls them on unbind. HotTopicAdapter runs bind once for each newly
 * inflated row.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;

public class HotTopicAdapter$Holder$$ViewBinder<T extends HotTopicAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of another class, makes binding fail with the quoted field name in
    // the message.
    view = finder.findRequiredView(source, R.id.hot_topic_id_info_root, "field 'mLlInfoRoot'");
    target.mLlInfoRoot = finder.castView(view, R.id.hot_topic_id_info_root, "field 'mLlInfoRoot'");
    view = finder.findRequiredView(source, R.id.hot_topic_id_avatar, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, R.id.hot_topic_id_avatar, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.hot_topic_id_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.hot_topic_id_name, "field 'mTvName'");
  }

  @Override
  public void unbind(T target) {
    target.mLlInfoRoot = null;
    target.mSdvAvatar = null;
    target.mTvName = null;
  }
}
