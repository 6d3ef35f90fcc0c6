/*
 * Renders each MessageLike item as a list row showing who liked a post, when, and a preview of
 * that post. getView either reuses the Holder stored in a recycled row's tag, or inflates the row
 * and binds a new Holder through ButterKnife. It then fills the avatar, title and date from the
 * item's user and creation time, and chooses between an image preview, a text preview or no
 * preview, based on the related post. A tap on the avatar opens the liker's user screen, and a tap
 * on a preview opens the post detail by its id.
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
import com.norvino.mengkou.data.bean.base.MessageLike;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.utils.UtilOuer;

public class MessageLikeAdapter extends AbsAdapter<MessageLike> {

    /**
     * Holds the row's bound views and is kept in the row's tag, so recycled rows skip the view
     * lookups.
     */
    class Holder{

        @Bind(R.id.follow_id_avatar)
        AvatarSimpleDraweeView mSdvAvatar;

        @Bind(R.id.follow_id_name)
        TextView mTvTitle;

        @Bind(R.id.follow_id_content)
        TextView mTvContent;

        @Bind(R.id.follow_id_time)
        TextView mTvTime;

        @Bind(R.id.follow_id_img)
        SimpleDraweeView mSdvImage;
    }

    public MessageLikeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            // No parent is passed, so layout params declared on the root of the item layout are
            // not applied by the list.
            convertView = mInflater.inflate(R.layout.layout_message_like_item, null);
            holder = new Holder();
            // The tag must be set when the row is created, because the reuse branch below reads it
            // back and casts it to Holder.
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final MessageLike data = getItem(position);
        // The user is read without a null check, so every item must carry a user.
        holder.mSdvAvatar.loadAvatar(data.getUser().getAvatarUrl(), data.getUser().getLevel());
        // A new listener is set on every call, so a recycled row opens the user of the item it now
        // shows, not the one it showed before.
        holder.mSdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentUserActivity(mContext, data.getUser().getUserId(), data.getUser().getNick());
            }
        });
        holder.mTvTitle.setText(mContext.getString(R.string.message_like_title, data.getUser().getNick()));
        holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreateAt(), "yy-M-d"));

        final Follow follow = data.getRelatePost();
        // The cases are: no images and non-blank text shows only the text; no images and blank
        // text hides both previews; at least one image shows only the image.
        if (!UtilList.isNotEmpty(follow.getImageArray())) {                     //没有图片
            if (UtilString.isNotBlank(follow.getContent())) {                   //有内容
                // Visibility is set in every branch because a recycled row may still carry another
                // item's visibility state.
                holder.mSdvImage.setVisibility(View.GONE);
                holder.mTvContent.setVisibility(View.VISIBLE);
                holder.mTvContent.setText(follow.getContent());
                holder.mTvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OuerDispatcher.presentShareOrderDetailActivity(mContext, follow.getId());
                    }
                });
            } else {                                                            //无内容
                holder.mSdvImage.setVisibility(View.GONE);
                holder.mTvContent.setVisibility(View.GONE);
            }
        } else {                                                                //有图片
            holder.mSdvImage.setVisibility(View.VISIBLE);
            holder.mTvContent.setVisibility(View.GONE);
            if (UtilList.isNotEmpty(data.getRelatePost().getImageArray())) {
                // Only the image at index 0 is used as the preview.
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getRelatePost().getImageArray().get(0).getUrl());
            } else {
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getRelatePost().getVideoCover());
            }
            holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OuerDispatcher.presentShareOrderDetailActivity(mContext, follow.getId());
                }
            });
        }

        return convertView;
    }
}
