/*
 * Draws the rows of a feed of followed users' posts and handles taps on them. getView reuses row
 * views through a tagged Holder bound by ButterKnife, then fills in the avatar, name, date, follow
 * button, a cover image, text, like state, read count and at most two tags. The follow and like
 * taps change the in-memory User or Follow first, then start a request through
 * OuerApplication.mOuerFuture and give its future to the fragment's attachDestroyFutures, then
 * send a broadcast. The other taps open screens through OuerDispatcher or the fragment's share
 * dialog.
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
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Tag;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.fragment.HomeFollowFragment;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.SmallFollowButton;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

/**
 * mInflater, mContext and getItem come from the AbsAdapter base, because they are not declared
 * here.
 */
public class HomeFollowAdapter extends AbsAdapter<Follow> {

    /**
     * Holds every future started from a row tap and shows the share dialog; it must be non-null
     * before any row is tapped.
     */
    private HomeFollowFragment mFragment;

    public HomeFollowAdapter(Context context, HomeFollowFragment fragment) {
        super(context);
        mFragment = fragment;
    }

    /**
     * All listeners are set again on every call, because a recycled row may now show a different
     * position, and each closure has to capture this position's data and user.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        // Inflating with a null parent skips layout parameters from the list. The holder is stored
        // as the tag, so a recycled row skips the view lookups.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.layout_home_follow_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Follow data = getItem(position);
        // The item must carry a user; a null user fails at the first call on it.
        final User user = data.getUser();

        holder.mSdvAvatar.loadAvatar(user.getAvatarUrl(), user.getLevel());
        holder.mSdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentUserActivity(mContext, user.getUserId(), user.getNick());
            }
        });

        holder.mTvName.setText(user.getNick());
        holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreateAt(), "yy-M-d"));
        holder.mFbFollow.follow(user.getInterested());
        // Copied into a final local because holder is assigned in two branches, and the anonymous
        // listeners can only capture a final variable.
        final Holder itemHolder = holder;
        holder.mFbFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state flips and the button redraws at once, before the request finishes. The
                // app user's follow count moves by one to match: for example, 10 becomes 11 on
                // follow and returns to 10 on unfollow.
                user.setInterested(!user.getInterested());
                itemHolder.mFbFollow.follow(user.getInterested());

                if (user.getInterested()) {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() + 1);
                } else {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() - 1);
                }
                AgnettyFuture future = OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(),
                        user.getUserId(), user.getInterested(), null);
                mFragment.attachDestroyFutures(future);

                OuerDispatcher.sendFollowBroadcast(mContext, user.getUserId(), user.getInterested());
            }
        });

        // Posts with images show the first image and hide the video marker. Posts without images
        // show the video cover with the marker visible.
        if (UtilList.isNotEmpty(data.getImageArray())) {
            holder.mIvVideo.setVisibility(View.GONE);
            OuerApplication.mImageLoader.loadImage(holder.mSdvImage, ((Image) data.getImageArray().get(0)).getUrl());
        } else {
            holder.mIvVideo.setVisibility(View.VISIBLE);
            OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getVideoCover());
        }

        // mTvComment shows the read count, so this tap bumps it locally as the detail screen
        // opens. For example, 41 is shown as 42.
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OuerDispatcher.presentShareOrderDetailActivity(mContext, data.getId());
                data.setReadNum(data.getReadNum() + 1);
                itemHolder.mTvComment.setText(UtilOuer.formatNum(mContext, data.getReadNum()));
            }
        });
        holder.mTvContent.setText(data.getContent());
        holder.mTVLike.setText(UtilOuer.formatNum(mContext, data.getFaverNum()));

        // The like icon and count are taken from the item only while the row is being drawn.
        if (data.isLiked()) {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_like, 0, 0, 0);
        } else {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_unlike, 0, 0, 0);
        }
        holder.mRlLikeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first, so both the request and the broadcast's check field carry
                // the new liked state.
                data.setLiked(!data.isLiked());
                AgnettyFuture future = OuerApplication.mOuerFuture.shareOrderLike(data.getId(),
                        data.isLiked(), null);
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

        // Required because a recycled row still holds the previous item's tag views; without
        // clearing them, tags would pile up.
        holder.mFlTags.removeAllViews();
        List<Tag> tags = data.getTags();
        if (UtilList.isNotEmpty(tags)) {
            holder.mFlTags.setVisibility(View.VISIBLE);
            // Shows at most two tags. With five tags, the loop adds the first two, and i reaching
            // 2 ends it.
            int i = 0;
            for (final Tag tag : tags) {
                if (i >= 2) {
                    break;
                }
                // Each tag is a 12sp single-line label cut with an ellipsis at its end, and each
                // one opens its own tag's posts.
                TextView tvTag = new TextView(mContext);
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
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
                i++;
            }

        } else {
            // With no tags, the container is hidden, and it is already empty after the clear
            // above.
            holder.mFlTags.setVisibility(View.GONE);
        }

        return convertView;
    }


    class Holder {
        @Bind(R.id.follow_id_avatar)
        AvatarSimpleDraweeView mSdvAvatar;
        @Bind(R.id.follow_id_name)
        TextView mTvName;
        @Bind(R.id.follow_id_time)
        TextView mTvTime;
        @Bind(R.id.follow_id_btn)
        SmallFollowButton mFbFollow;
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
