/*
 * Renders each post of a user's video list as a card with author, follow button, cover, text, like
 * and read counts, share action and tags. getView binds one Follow per row and wires click
 * listeners that first change the item or the shared OuerApplication.mUser state, then start a
 * request through mOuerFuture. Every such request future is handed to the owning UserVideoFragment
 * through attachDestroyFutures, and the same fragment shows the share dialog. Follow and like
 * changes are also broadcast through OuerDispatcher after the request starts.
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
import com.norvino.mengkou.ui.fragment.UserVideoFragment;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.FollowButton;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

/**
 * 用户视频列表Adapter
 */
public class UserVideoAdapter extends AbsAdapter<Follow> {

    /**
     * Receives every request future started from a click and opens the share dialog; a null
     * fragment would make those clicks throw.
     */
    private UserVideoFragment mFragment;


    public UserVideoAdapter(Context context, UserVideoFragment fragment) {
        super(context);
        this.mFragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_user_video_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Follow data = getItem(position);
        final Holder itemHolder = holder;
        // The post's author; a Follow without a user makes getView throw on the next line.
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
        holder.mFbFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow state flips before the request is sent: an author not yet followed
                // becomes followed, the button redraws, and the global follow count rises by one,
                // for example from 5 to 6; a second tap reverses all three.
                user.setInterested(!user.getInterested());
                itemHolder.mFbFollow.follow(user.getInterested());
                if (user.getInterested()) {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() + 1);
                } else {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() - 1);
                }
                // The request reads the flag just flipped, so it must come after the toggle; the
                // broadcast then announces the author id and the new state.
                final AgnettyFuture future = OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(), user.getUserId(), user.getInterested(), null);
                mFragment.attachDestroyFutures(future);
                OuerDispatcher.sendFollowBroadcast(mContext, user.getUserId(), user.getInterested());
            }
        });
        // The card always shows the video cover, never the post's image list.
        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getVideoCover());
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OuerDispatcher.presentShareOrderDetailActivity(mContext, data.getId());
                // Opening the detail bumps the local read count and writes it into mTvComment,
                // which this adapter uses for the read count: 9 becomes 10 without reloading the
                // list.
                data.setReadNum(data.getReadNum() + 1);
                itemHolder.mTvComment.setText(UtilOuer.formatNum(mContext, data.getReadNum()));
            }
        });
        holder.mTvContent.setText(data.getContent());
        holder.mTVLike.setText(UtilOuer.formatNum(mContext, data.getFaverNum()));
        // Both branches set the icon so a recycled row never keeps the previous item's like icon.
        if (data.isLiked()) {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_like, 0, 0, 0);
        } else {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_unlike, 0, 0, 0);
        }


        holder.mRlLikeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the liked flag, sends the new state through shareOrderLike, and broadcasts
                // a ShareOrderLikeReq carrying the same id and flag.
                data.setLiked(!data.isLiked());
                final AgnettyFuture future = OuerApplication.mOuerFuture.shareOrderLike(data.getId(), data.isLiked(), null);
                mFragment.attachDestroyFutures(future);
                final ShareOrderLikeReq req = new ShareOrderLikeReq();
                req.setId(data.getId());
                req.setCheck(data.isLiked());
                OuerDispatcher.sendShareOrderLikeBroadcast(mContext, req);
            }
        });
        // mTvComment shows the read count, not a comment count.
        holder.mTvComment.setText(UtilOuer.formatNum(mContext, data.getReadNum()));
        holder.mRlShareRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.showShareDialog(data);
            }
        });
        // Clearing first is required because a recycled row still holds the previous item's tag
        // views; without it tags would pile up across binds.
        holder.mFlTags.removeAllViews();
        final List<Tag> tags = data.getTags();
        if (UtilList.isNotEmpty(tags)) {
            holder.mFlTags.setVisibility(View.VISIBLE);
            // Each tag becomes a 12 sp single-line TextView ellipsized at the end, added in list
            // order, whose click opens the posts for that tag's id and name.
            for (final Tag tag : tags) {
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
            }
        } else {
            // GONE rather than INVISIBLE, so a post with no tags takes no vertical space.
            holder.mFlTags.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Row views looked up once per inflated row and kept in the row view's tag for reuse.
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
