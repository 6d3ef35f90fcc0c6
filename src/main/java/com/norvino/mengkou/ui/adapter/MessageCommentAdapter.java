/*
 * Lists comment messages, each showing the commenter's avatar, a title built from their nick, the
 * comment text, its date and a preview of the related post. A row previews the post either as an
 * image or as text, never both, and tapping the preview opens that post's detail screen. Rows are
 * recycled through holders kept in the view tag.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.MessageComment;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.utils.UtilOuer;

public class MessageCommentAdapter extends AbsAdapter<MessageComment> {
	public MessageCommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_message_comment_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			ButterKnife.bind(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final MessageComment data = getItem(position);
		// Avatar and level come from the comment's user; getUser() is dereferenced without a
		// check, so every comment needs a user.
		holder.mSdvAvatar.loadAvatar(data.getUser().getAvatarUrl(), data.getUser().getLevel());
		holder.mSdvAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The avatar opens the commenter's profile by user id and nick.
				OuerDispatcher.presentUserActivity(mContext, data.getUser().getUserId(), data.getUser().getNick());
			}
		});
		// The nick fills the placeholder in the message_comment_title string resource.
		holder.mTvTitle.setText(mContext.getString(R.string.message_comment_title, data.getUser().getNick()));
		holder.mTvComment.setText(data.getContent());
		// "yy-M-d" leaves month and day unpadded, for example 24-3-7 rather than 24-03-07.
		holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreateAt(), "yy-M-d"));

		final Follow follow = data.getRelatePost();
		// Choosing the preview: a post with images shows the image, a post with only non-blank
		// text shows the text, and otherwise both are hidden. Each branch sets both visibilities,
		// so a recycled row never keeps the previous item's preview.
		if (UtilList.isNotEmpty(follow.getImageArray())) {
			holder.mSdvImage.setVisibility(View.VISIBLE);
			holder.mTvContent.setVisibility(View.GONE);
			if (UtilList.isNotEmpty(data.getRelatePost().getImageArray())) {
				// Only the first image of the post is previewed.
				OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getRelatePost().getImageArray().get(0).getUrl());
			} else {
				OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getRelatePost().getVideoCover());
			}
			holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both preview kinds open the same detail screen, keyed by the related post's
					// id.
					OuerDispatcher.presentShareOrderDetailActivity(mContext, follow.getId());
				}
			});
		} else if (UtilString.isNotBlank(follow.getContent())) {
			holder.mSdvImage.setVisibility(View.GONE);
			holder.mTvContent.setVisibility(View.VISIBLE);
			holder.mTvContent.setText(follow.getContent());
			holder.mTvContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OuerDispatcher.presentShareOrderDetailActivity(mContext, follow.getId());
				}
			});
		} else {
			// With neither images nor text, the row shows only the avatar, title, comment and
			// time.
			holder.mSdvImage.setVisibility(View.GONE);
			holder.mTvContent.setVisibility(View.GONE);
		}
		return convertView;
	}

	class Holder {
		@Bind(R.id.follow_id_avatar)
		AvatarSimpleDraweeView mSdvAvatar;
		@Bind(R.id.follow_id_name)
		TextView mTvTitle;
		@Bind(R.id.follow_id_comment)
		TextView mTvComment;
		@Bind(R.id.follow_id_content)
		TextView mTvContent;
		@Bind(R.id.follow_id_time)
		TextView mTvTime;
		@Bind(R.id.follow_id_img)
		SimpleDraweeView mSdvImage;
	}
}
