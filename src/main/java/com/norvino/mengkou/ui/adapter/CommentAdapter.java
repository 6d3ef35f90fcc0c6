/*
 * Renders the comments on the share-order detail screen: avatar, nick, short date and text, with a
 * reply prefix when the comment answers another user's comment. Tapping the row passes the comment
 * to the activity as the reply target. Tapping the avatar opens that user's page.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Comment;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.activity.ShareOrderDetailActivity;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.utils.UtilOuer;

public class CommentAdapter extends AbsAdapter<Comment> {

    private ShareOrderDetailActivity mActivity;

    public CommentAdapter(Context context, ShareOrderDetailActivity activity) {
        super(context);
        this.mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_share_order_comment_item, null);

            holder = new Holder();
            convertView.setTag(holder);

            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Comment data = getItem(position);
        final Comment comment = data;
        // getView needs a non-null user here, because its avatar URL, level, nick and id are read
        // without a check.
        final User user = data.getUser();

        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setReply(comment);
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
        // Creation time is formatted with the yy-M-d pattern: two-digit year, month and day
        // without zero padding.
        holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreateAt(), "yy-M-d"));

        Comment toComment = data.getToComment();
        // The reply format is used only when the target comment and its user both exist; otherwise
        // the plain content is shown.
        if (toComment != null && toComment.getUser() != null) {
            holder.mTvComment.setText(mContext.getString(R.string.share_comment_content_reply_user, toComment.getUser().getNick(), data.getContent()));
        } else {
            holder.mTvComment.setText(data.getContent());
        }

        // Hides the divider under the last row only (with 4 comments, position 3 gives 3 + 1 ==
        // 4). Visibility is set both ways because a recycled row keeps its old state.
        if (position + 1 == getCount()) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Per-row view cache, stored as the row's tag.
     */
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
    }
}
