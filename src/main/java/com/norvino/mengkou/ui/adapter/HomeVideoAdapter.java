/*
 * Renders home feed rows for Follow items, each showing the poster's avatar, nick and post date, a
 * follow button, a video cover, the post text, like and read counts, and a flow of tag chips.
 * getView inflates and binds a Holder only when no recycled view is given, then rebinds every view
 * and listener from the item at that position. Clicks on the avatar, cover, tags and share area
 * hand off to OuerDispatcher or the host fragment. Follow and like clicks flip the item's own
 * flags, fire a request through OuerApplication.mOuerFuture, pass the returned future to the
 * fragment's attachDestroyFutures and send a broadcast.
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
import com.norvino.mengkou.ui.fragment.HomeFragment;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.FollowButton;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

public class HomeVideoAdapter extends AbsAdapter<Follow> {

    /**
     * Host fragment, used to register pending request futures and to open the share dialog for a
     * row.
     */
    private HomeFragment mActivity;

    public HomeVideoAdapter(Context context, HomeFragment activity) {
        super(context);
        mActivity = activity;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The holder is stored as the row view's tag, so a recycled convertView already carries
        // its bound views and skips inflation and binding.
        final Holder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.layout_user_video_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Follow data = getItem(position);
        final User user = data.getUser();
        holder.mSdvAvatar.loadAvatar(user.getAvatarUrl(), user.getLevel());
        // Listeners are reassigned on every call because a recycled row still holds closures over
        // the item it showed before, and skipping this would make clicks act on the wrong post.
        holder.mSdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentUserActivity(mContext, user.getUserId(), user.getNick());
            }
        });
        holder.mTvName.setText(user.getNick());
        // The pattern gives a two-digit year followed by month and day without leading zeros.
        holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreateAt(), "yy-M-d"));
        holder.mFbFollow.follow(user.getInterested());
        final Holder itemHolder = holder;
        holder.mFbFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is read back from user after the flip, so the button, the global
                // count, the request and the broadcast all use the same value.
                user.setInterested(!user.getInterested());
                itemHolder.mFbFollow.follow(user.getInterested());
                if (user.getInterested()) {
                    // The signed-in user's follow count moves with the toggle. With a count of 5,
                    // following makes it 6, and unfollowing afterwards returns it to 5.
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() + 1);
                } else {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() - 1);
                }
                // Sends the follower id, the followed id and the new state. No listener is passed,
                // so the row does not react to the outcome.
                AgnettyFuture future = OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(), user.getUserId(), user.getInterested(), null);
                mActivity.attachDestroyFutures(future);
                OuerDispatcher.sendFollowBroadcast(mContext, user.getUserId(), user.getInterested());
            }
        });
        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getVideoCover());
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the post detail, then bumps the item's read count locally and writes the
                // new number into mTvComment, the view that shows this row's read count.
                OuerDispatcher.presentShareOrderDetailActivity(mContext, data.getId());
                data.setReadNum(data.getReadNum() + 1);
                itemHolder.mTvComment.setText(UtilOuer.formatNum(mContext, data.getReadNum()));
            }
        });
        holder.mTvContent.setText(data.getContent());
        holder.mTVLike.setText(UtilOuer.formatNum(mContext, data.getFaverNum()));
        // The like icon must be set in both branches because a recycled row may still show the
        // other state.
        if (data.isLiked()) {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_like, 0, 0, 0);
        } else {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_unlike, 0, 0, 0);
        }
        holder.mRlLikeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The liked flag is flipped first, so the request, the request body and the
                // broadcast all carry the new state.
                data.setLiked(!data.isLiked());
                AgnettyFuture future = OuerApplication.mOuerFuture.shareOrderLike(data.getId(), data.isLiked(), null);
                mActivity.attachDestroyFutures(future);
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
                mActivity.showShareDialog(data);
            }
        });
        // Clearing first is required because a recycled row keeps the tag chips of its previous
        // item, and without it chips would pile up as the list scrolls.
        holder.mFlTags.removeAllViews();
        final List<Tag> tags = data.getTags();
        if (UtilList.isNotEmpty(tags)) {
            holder.mFlTags.setVisibility(View.VISIBLE);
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
                        // Each chip's listener captures its own tag, so a click opens the posts
                        // for that tag's id and name.
                        OuerDispatcher.presentTagPostsActivity(mContext, tag.getId(), tag.getName());
                    }
                });
            }
        } else {
            holder.mFlTags.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's views. The annotations map each field to an id in layout_user_video_item,
     * and ButterKnife.bind in getView fills them.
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
