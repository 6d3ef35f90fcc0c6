/*
 * Fills the rows of a topic's comment list in WebTopicDetailActivity. Tapping a row passes its
 * comment to the activity's setReply, and tapping the avatar opens the author's page. A comment
 * that replies to another user's comment is shown through a format string with that user's
 * nickname. The divider is hidden on the last row. A like tap marks the comment as favoured once,
 * updates the row directly and sends a request whose future is attached to the activity.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Comment;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.activity.WebTopicDetailActivity;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.utils.UtilOuer;

public class TopicCommentAdapter extends AbsAdapter<Comment> {

    /**
     * Target for reply selection, and holder of the request futures started from rows.
     */
    private WebTopicDetailActivity mActivity;

    public TopicCommentAdapter(Context context, WebTopicDetailActivity activity) {
        super(context);
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            // As in the other adapters, the holder is bound only when a row is first inflated,
            // then reused from the view tag.
            convertView = mInflater.inflate(R.layout.layout_web_topic_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Comment data = getItem(position);
        final User user = data.getUser();
        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setReply(data);
            }
        });
        holder.mSdvAvatar.loadAvatar(user.getAvatarUrl(), user.getLevel());
        holder.mSdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentUserActivity(mContext, user.getUserId(), user.getNick());
            }
        });
        holder.mTvName.setText(user.getNick());
        holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreateAt(), "yy-M-d"));

        Comment toComment = data.getToComment();
        // The reply format is used only when both the replied-to comment and its user are present.
        // Otherwise the bare content is shown.
        if (toComment != null && toComment.getUser() != null) {
            holder.mTvComment.setText(mContext.getString(R.string.share_comment_content_reply_user, toComment.getUser().getNick(), data.getContent()));
        } else {
            holder.mTvComment.setText(data.getContent());
        }
        // Hides the divider under the final row. For example, with five comments, position 4 gives
        // 4 + 1 == 5.
        if (position + 1 == getCount()) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }

        holder.mTvLike.setText(UtilOuer.formatNum(mContext, data.getFaverNum()));
        if (data.isFavered()) {
            holder.mTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_like, 0, 0, 0);
        } else {
            holder.mTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_unlike, 0, 0, 0);
        }

        holder.mTvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking is one-way: once favoured, later taps do nothing, and no unlike request
                // exists here. For example, a count of 7 becomes 8, and the icon and text are
                // updated at once through the captured holder.
                if (!data.isFavered()) {
                    data.setFavered(true);
                    data.setFaverNum(data.getFaverNum() + 1);
                    holder.mTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_like, 0, 0, 0);
                    holder.mTvLike.setText(UtilOuer.formatNum(mContext, data.getFaverNum()));
                    // The request passes a null callback, so the local change stays as it is
                    // whatever the server answers.
                    AgnettyFuture future = OuerApplication.mOuerFuture.topicCommentFaver(data.getId(), null);
                    mActivity.attachDestroyFutures(future);
                }
            }
        });

        return convertView;
    }

    class Holder {
        @Bind(R.id.comment_id_root)
        LinearLayout mLlRoot;
        @Bind(R.id.comment_id_avatar)
        AvatarSimpleDraweeView mSdvAvatar;
        @Bind(R.id.comment_id_name)
        TextView mTvName;
        @Bind(R.id.comment_id_time)
        TextView mTvTime;
        @Bind(R.id.comment_id_content)
        TextView mTvComment;
        @Bind(R.id.comment_id_line)
        View mViewLine;
        @Bind(R.id.comment_id_like)
        TextView mTvLike;
    }
}
