/*
 * Fills a list of Follow posts, one row each, with author, date, follow button, cover image, text,
 * like and read counts, up to two tags and a hot marker. Rows are recycled: a Holder kept in the
 * view's tag saves the id lookups, so every getView call must reset each per-row value, listener
 * and child view. Click handlers first change the in-memory Follow or User, then start a request
 * through OuerApplication.mOuerFuture, hand its future to the fragment through
 * attachDestroyFutures, and broadcast the new state. Share clicks go to the fragment's dialog.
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
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Tag;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.fragment.HomeNewFragment;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.SmallFollowButton;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

public class HomeNewAdapter extends AbsAdapter<Follow> {
    /**
     * The owning fragment receives each request future and opens the share dialog.
     */
    private HomeNewFragment mFragment;

    public HomeNewAdapter(Context context, HomeNewFragment fragment) {
        super(context);
        this.mFragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the list attaches the returned view itself.
            convertView = mInflater.inflate(R.layout.layout_home_follow_item, null);
            holder = new Holder();
            // The holder is stored in the tag before binding, so a recycled row finds the same
            // holder, already bound, in the else branch.
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder)convertView.getTag();
        }

        // Anonymous listeners need a final reference, and holder itself is assigned in two
        // branches.
        final Holder finalHolder = holder;
        final Follow data = getItem(position);
        // Every item must have a user; a null one fails at the avatar line below.
        final User user = data.getUser();

        holder.mSdvAvatar.loadAvatar(user.getAvatarUrl(), user.getLevel());
        // Listeners are set again on each call so that they capture this position's user and data,
        // not those of the row's previous item.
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
                // Order matters: the flag is flipped first, so the button, the count change and
                // the request all use the new state. Following when the count is 5 makes it 6;
                // unfollowing makes it 5 again.
                user.setInterested(!user.getInterested());
                finalHolder.mFbFollow.follow(user.getInterested());

                if (user.getInterested()) {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() + 1);
                } else {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() - 1);
                }

                // The current user's id and the shown user's id are sent with the new follow
                // state.
                AgnettyFuture future = OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(), user.getUserId(), user.getInterested(), null);
                mFragment.attachDestroyFutures(future);

                // Broadcasts the change so that other screens showing this user can update.
                OuerDispatcher.sendFollowBroadcast(mContext, user.getUserId(), user.getInterested());
            }
        });

        // A non-blank video cover wins and shows the play marker; otherwise the first image is
        // shown, so a post without a video cover must have at least one image or get(0) fails.
        if (UtilString.isNotBlank(data.getVideoCover())) {
            holder.mIvVideo.setVisibility(View.VISIBLE);
            OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getVideoCover());
        } else {
            holder.mIvVideo.setVisibility(View.GONE);
            OuerApplication.mImageLoader.loadImage(holder.mSdvImage, ((Image) data.getImageArray().get(0)).getUrl());
        }
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OuerDispatcher.presentShareOrderDetailActivity(mContext, data.getId());

                // The read count is raised locally when the detail screen opens, and the row is
                // updated at once through finalHolder rather than by reloading the list.
                data.setReadNum(data.getReadNum() + 1);
                // mTvComment shows the read count, matching what is set further below.
                finalHolder.mTvComment.setText(UtilOuer.formatNum(mContext, data.getReadNum()));
            }
        });
        holder.mTvContent.setText(data.getContent());
        holder.mTVLike.setText(UtilOuer.formatNum(mContext, data.getFaverNum()));
        // The icon follows isLiked; the shown count is getFaverNum.
        if (data.isLiked()) {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_like, 0, 0, 0);
        } else {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_unlike, 0, 0, 0);
        }
        holder.mRlLikeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the request and the broadcast, so both carry the new
                // like state; this listener does not redraw the row's icon or count.
                data.setLiked(!data.isLiked());
                AgnettyFuture future = OuerApplication.mOuerFuture.shareOrderLike(data.getId(), data.isLiked(), null);
                mFragment.attachDestroyFutures(future);

                // The request bean is reused here only as the broadcast payload, carrying the post
                // id and the new state.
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

        // A recycled row still holds the previous item's tag views, so they are removed before any
        // are added.
        holder.mFlTags.removeAllViews();
        List<Tag> tags = data.getTags();
        if (UtilList.isNotEmpty(tags)) {
            holder.mFlTags.setVisibility(View.VISIBLE);
            int i = 0;
            for (final Tag tag : tags) {
                // The check happens before each tag is added: i is 0 and then 1 for the first two
                // tags, and the third sees 2 and stops the loop, so at most two tags are shown.
                if (i++ >= 2) {
                    break;
                }

                TextView tvTag = new TextView(mContext);
                // Tags are 12sp, single line and cut with an ellipsis at the end, so long names do
                // not widen the flow layout.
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
            holder.mFlTags.setVisibility(View.GONE);
        }

        // Both branches set visibility, since a recycled row may keep the previous item's state.
        if (data.isHot()) {
            holder.mSdvHot.setVisibility(View.VISIBLE);
        } else {
            holder.mSdvHot.setVisibility(View.GONE);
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

        /**
         * Despite the name, this view shows the read count.
         */
        @Bind(R.id.follow_id_comment)
        TextView mTvComment;

        @Bind(R.id.follow_id_like_root)
        RelativeLayout mRlLikeRoot;

        /**
         * Bound, but getView sets no listener on it.
         */
        @Bind(R.id.follow_id_comment_root)
        RelativeLayout mRlCommentRoot;

        @Bind(R.id.follow_id_share_root)
        RelativeLayout mRlShareRoot;

        @Bind(R.id.follow_id_tags)
        FlowLayout mFlTags;

        @Bind(R.id.follow_id_hot)
        SimpleDraweeView mSdvHot;
    }
}
