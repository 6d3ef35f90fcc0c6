/*
 * Binds six view fields of a comment-message row holder by id, and nulls them on unbind. The ids
 * share the follow_id prefix; the field names show which id feeds which field, for example
 * follow_id_name feeds mTvTitle. A lookup that finds no view fails with the quoted field
 * description.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;

public class MessageCommentAdapter$Holder$$ViewBinder<T extends MessageCommentAdapter.Holder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each view is found and then cast, so a wrong widget type in the layout fails here with
		// the field name.
		view = finder.findRequiredView(source, R.id.follow_id_avatar, "field 'mSdvAvatar'");
		target.mSdvAvatar = finder.castView(view, R.id.follow_id_avatar, "field 'mSdvAvatar'");
		view = finder.findRequiredView(source, R.id.follow_id_name, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.follow_id_name, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.follow_id_comment, "field 'mTvComment'");
		target.mTvComment = finder.castView(view, R.id.follow_id_comment, "field 'mTvComment'");
		view = finder.findRequiredView(source, R.id.follow_id_content, "field 'mTvContent'");
		target.mTvContent = finder.castView(view, R.id.follow_id_content, "field 'mTvContent'");
		view = finder.findRequiredView(source, R.id.follow_id_time, "field 'mTvTime'");
		target.mTvTime = finder.castView(view, R.id.follow_id_time, "field 'mTvTime'");
		view = finder.findRequiredView(source, R.id.follow_id_img, "field 'mSdvImage'");
		target.mSdvImage = finder.castView(view, R.id.follow_id_img, "field 'mSdvImage'");
	}

	/**
	 * Every field set in bind is cleared here, so the holder releases all its views.
	 */
	@Override
	public void unbind(final T target) {
		target.mSdvAvatar = null;
		target.mTvTitle = null;
		target.mTvComment = null;
		target.mTvContent = null;
		target.mTvTime = null;
		target.mSdvImage = null;
	}
}
