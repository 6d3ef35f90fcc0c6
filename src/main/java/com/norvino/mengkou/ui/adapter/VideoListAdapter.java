/*
 * Fills each row of a list of Follow posts with the author's avatar, name, post date and follow
 * button, plus the video cover, text, like and read counts, and tag chips. getView inflates
 * layout_user_video_item only when no recycled row is given, binds a Holder through ButterKnife
 * and stores it as the row's tag. It then rebinds all content and click listeners to the current
 * Follow on every call. Follow and like clicks change the in-memory beans first, then start
 * requests through OuerApplication.mOuerFuture, register the futures with the owning
 * VideoListActivity and send broadcasts carrying the new state.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.norvino.mengkou.ui.activity.VideoListActivity;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.FollowButton;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

public class VideoListAdapter extends AbsAdapter<Follow> {
    
    /**
     * Owning screen, used to register request futures and to open the share dialog. It is kept
     * apart from the Context handed to the superclass.
     */
    private VideoListActivity mActivity;
    
    public VideoListAdapter(Context context, VideoListActivity activity) {
        super(context);
        mActivity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Rows are recycled: a new view gets a fresh Holder kept in its tag, while a reused view
        // gives back the Holder bound when it was first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_user_video_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Everything below runs on every call, recycled rows included, so each view and listener
        // is reset to this position's data. Skipping a step would leave text or click targets from
        // the row the view showed last.
        final Follow data = (Follow) getItem(position);
        final User user = data.getUser();
        holder.mSdvAvatar.loadAvatar(user.getAvatarUrl(), user.getLevel());
        holder.mSdvAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentUserActivity(mContext, user.getUserId(), user.getNick());
            }
        });
        holder.mTvName.setText(user.getNick());
        holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreateAt(), "yy-M-d"));
        holder.mFbFollow.follow(user.getInterested());
        // holder is assigned in two branches, so the listeners cannot capture it. This final copy
        // refers to the same Holder.
        final Holder itemHolder = holder;
        holder.mFbFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the follow flag on the User bean and redraws the button before any request
                // is made. For example, an interested user clicked once becomes not interested,
                // and the current user's follow count drops by one.
                user.setInterested(!user.getInterested());
                itemHolder.mFbFollow.follow(user.getInterested());
                if (user.getInterested()) {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() + 1);
                } else {
                    OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() - 1);
                }
                // No listener is passed, so this adapter never sees the outcome, and the flag and
                // count stay as set above.
                AgnettyFuture future = OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(),
                        user.getUserId(), user.getInterested(), null);
                mActivity.attachDestroyFutures(future);
                OuerDispatcher.sendFollowBroadcast(mContext, user.getUserId(), user.getInterested());
            }
        });
        
        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getVideoCover());
        holder.mSdvImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opening the detail screen also bumps the read count locally and writes it into
                // mTvComment, the view that shows the read count.
                OuerDispatcher.presentShareOrderDetailActivity(mContext, data);
                data.setReadNum(data.getReadNum() + 1);
                itemHolder.mTvComment.setText(UtilOuer.formatNum(mContext, data.getReadNum()));
            }
        });
        
        holder.mTvContent.setText(data.getContent());
        
        holder.mTVLike.setText(UtilOuer.formatNum(mContext, data.getFaverNum()));
        if (data.isLiked()) {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_like, 0, 0, 0);
        } else {
            holder.mTVLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_unlike, 0, 0, 0);
        }
        holder.mRlLikeRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the liked flag is toggled here. The like count and icon are redrawn from
                // the bean the next time getView binds this row.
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

        holder.mRlShareRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showShareDialog(data);
            }
        });
        
        // Old chips are cleared first because a recycled FlowLayout still holds the previous row's
        // tags. With no tags, the layout is set to GONE so it takes no space.
        holder.mFlTags.removeAllViews();
        List<Tag> tags = data.getTags();
        if (UtilList.isNotEmpty(tags)) {
            holder.mFlTags.setVisibility(View.VISIBLE);
            for (Tag tag : tags) {
                // Each tag becomes a 12sp single-line TextView, ellipsized at the end. Clicking it
                // opens that tag's post list by id and name.
                TextView tvTag = new TextView(mContext);
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvTag.setBackgroundResource(R.drawable.share_order_ic_tag);
                tvTag.setSingleLine(true);
                tvTag.setEllipsize(TruncateAt.END);
                tvTag.setText(tag.getName());
                holder.mFlTags.addView(tvTag);
                
                tvTag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
     * View references for one row, filled by the matching ViewBinder from the ids in the Bind
     * annotations. The fields have package access so the binder can assign them.
     */
    class Holder {
        @Bind(R.id.follow_id_avatar)
        AvatarSimpleDraweeView   mSdvAvatar;
        @Bind(R.id.follow_id_name)
        TextView                 mTvName;
        @Bind(R.id.follow_id_time)
        TextView                 mTvTime;
        @Bind(R.id.follow_id_btn)
        FollowButton             mFbFollow;
        @Bind(R.id.follow_id_image)
        SimpleDraweeView         mSdvImage;
        @Bind(R.id.follow_id_video)
        ImageView                mIvVideo;
        @Bind(R.id.follow_id_content)
        TextView                 mTvContent;
        @Bind(R.id.follow_id_like)
        TextView                 mTVLike;
        @Bind(R.id.follow_id_comment)
        TextView                 mTvComment;
        @Bind(R.id.follow_id_like_root)
        RelativeLayout           mRlLikeRoot;
        @Bind(R.id.follow_id_comment_root)
        RelativeLayout           mRlCommentRoot;
        @Bind(R.id.follow_id_share_root)
        RelativeLayout           mRlShareRoot;
        @Bind(R.id.follow_id_tags)
        FlowLayout               mFlTags;
    }

}
