/*
 * Fills the rows of a list of Follow posts shown by TagPostsActivity. Each row shows the author,
 * post date, a follow toggle, a cover image or video cover, the text, like and read counts, and
 * clickable tag chips. getView reuses rows through a Holder kept in the view's tag, then rebinds
 * every widget and click listener to the current item. Follow and like taps change the Follow or
 * User object in place, start a request through OuerApplication.mOuerFuture, hand the returned
 * future to the activity's attachDestroyFutures, and send a broadcast with the new state.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Tag;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.activity.TagPostsActivity;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.FollowButton;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

public class TagPostsAdapter extends AbsAdapter<Follow> {

    /**
     * The hosting activity. It receives every request future started from a row and opens the
     * share dialog.
     */
    private TagPostsActivity mFragment;

    public TagPostsAdapter(Context context,TagPostsActivity fragment) {
        super(context);
        mFragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            // A new row is inflated with a null parent, and its holder is bound once. Recycled
            // rows reuse the holder stored in the tag and skip the view lookups.
            convertView = mInflater.inflate(R.layout.layout_tag_posts_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Every field and listener below is set again on each call, because a recycled row still
        // carries the previous item's text, visibility and listeners. The Follow is expected to
        // carry a User, whose fields are read directly.
        final Follow data = getItem(position);
        //用户信息
        final User user = data.getUser();
        holder.mSdvAvatar.loadAvatar(user.getAvatarUrl(), user.getLevel());
        // Each listener captures the current data and user as final locals, so replacing listeners
        // on every bind keeps clicks pointing at the item now shown.
        holder.mSdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentUserActivity(mContext, user.getUserId(), user.getNick());
            }
        });
        holder.mTvName.setText(user.getNick());
        holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreateAt(), "yy-M-d"));
        holder.mFbFollow.follow(user.getInterested());

        holder.mFbFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the interest flag and redraws the button before any request is made. The
                // signed-in user's follow count moves with it: a count of 10 becomes 11 on follow
                // and returns to 10 on unfollow.
                user.setInterested(!user.getInterested());
                holder.mFbFollow.follow(user.getInterested());
                if (user.getInterested()) {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() + 1);
                } else {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() - 1);
                }
                // Sends the new state with a null callback, so the row does not wait for or react
                // to the result. The future is attached to the activity, and the broadcast carries
                // the user id and new flag.
                AgnettyFuture future = OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(), user.getUserId(), user.getInterested(), null);
                mFragment.attachDestroyFutures(future);
                OuerDispatcher.sendFollowBroadcast(mContext, user.getUserId(), user.getInterested());
            }
        });

        // Posts with at least one image show the first image in a square frame and hide the video
        // marker. Otherwise the video cover is shown in a frame twice as wide as it is tall, with
        // the marker visible.
        if (UtilList.isNotEmpty(data.getImageArray())) {
            holder.mIvVideo.setVisibility(View.GONE);
            holder.mSdvImage.setAspectRatio(1f);
            OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImageArray().get(0).getUrl());
        } else {
            holder.mIvVideo.setVisibility(View.VISIBLE);
            holder.mSdvImage.setAspectRatio(2f);
            OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getVideoCover());
        }
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OuerDispatcher.presentShareOrderDetailActivity(mContext, data);
                data.setReadNum(data.getReadNum() + 1);
                holder.mTvComment.setText(UtilOuer.formatNum(mContext, data.getReadNum()));
            }
        });
        holder.mTvContent.setText(data.getContent());

        // The like icon follows isLiked, and the number shown is the faver count.
        holder.mTVLike.setText(UtilOuer.formatNum(mContext, data.getFaverNum()));
        if (data.isLiked()) {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_like, 0, 0, 0);
        } else {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_unlike, 0, 0, 0);
        }
        holder.mRlLikeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the data object changes here; this row's icon and count are redrawn from it
                // on the next getView. The broadcast request carries the post id and the new liked
                // flag.
                data.setLiked(!data.isLiked());
                AgnettyFuture future = OuerApplication.mOuerFuture.shareOrderLike(data.getId(), data.isLiked(), null);
                mFragment.attachDestroyFutures(future);
                ShareOrderLikeReq req = new ShareOrderLikeReq();
                req.setId(data.getId());
                req.setCheck(data.isLiked());
                OuerDispatcher.sendShareOrderLikeBroadcast(mContext, req);
            }
        });

        holder.mTvComment.setText(UtilOuer.formatNum(mContext, data.getReadNum()));
        holder.mRlShareRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.showShareDialog(data);
            }
        });

        // Tag chips are rebuilt from scratch on each bind. Without clearing first, a recycled row
        // would keep the chips of its previous post.
        holder.mFlTags.removeAllViews();
        final List<Tag> tags = data.getTags();
        if (UtilList.isNotEmpty(tags)) {
            holder.mFlTags.setVisibility(View.VISIBLE);
            for (final Tag tag : tags) {
                // Each chip is a 12sp single-line label cut with an ellipsis at the end. Tapping
                // it opens the post list for that tag's id and name.
                TextView tvTag = new TextView(mContext);
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                tvTag.setBackgroundResource(R.drawable.share_order_ic_tag);
                tvTag.setSingleLine(true);
                tvTag.setEllipsize(TextUtils.TruncateAt.END);
                tvTag.setText(tag.getName());
                holder.mFlTags.addView(tvTag);
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OuerDispatcher.presentTagPostsActivity(mContext, tag.getId(), tag.getName());
                    }
                });
            }
        } else {
            // With no tags, the flow layout is hidden so it takes no space in the row.
            holder.mFlTags.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds one row's views. The fields are package-visible because the binder class in the same
     * package assigns them directly.
     */
    class Holder {

        @Bind(R.id.follow_id_avatar)
        AvatarSimpleDraweeView mSdvAvatar;
        @Bind(R.id.follow_id_name)
        TextView mTvName;
        @Bind(R.id.follow_id_time)
        TextView mTvTime;
        @Bind(R.id.follow_id_btn)
        FollowButton mFbFollow;
        @Bind(R.id.follow_id_image)
        SimpleDraweeView mSdvImage;
        @Bind(R.id.follow_id_video)
        ImageView mIvVideo;
        @Bind(R.id.follow_id_content)
        TextView mTvContent;
        @Bind(R.id.follow_id_like)
        TextView mTVLike;
        @Bind(R.id.follow_id_comment)
        TextView mTvComment;
        @Bind(R.id.follow_id_like_root)
        RelativeLayout mRlLikeRoot;
        @Bind(R.id.follow_id_comment_root)
        RelativeLayout mRlCommentRoot;
        @Bind(R.id.follow_id_share_root)
        RelativeLayout mRlShareRoot;
        @Bind(R.id.follow_id_tags)
        FlowLayout mFlTags;

    }
}
