/*
 * Binds a Comment into a comment row: the author's nick, the content, a creation time formatted by
 * Tools.getCreatedAt, and a transformed avatar. The constructor adds an avatar click that opens
 * the author's profile through UserInfoActivity. The click is skipped when the author id equals
 * the uid from Tools.getUid, and getItem() is read at tap time so the click follows the comment
 * last bound.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.UserInfoActivity;
import com.norvino.mengkou.common.Comment;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_item_comment)
public class ReplyCommentViewHolder extends ItemViewHolder<Comment> {

    @ViewId(R.id.iv_avatar)
    ImageView avatarIV;
    @ViewId(R.id.tv_name)
    TextView nameTV;
    @ViewId(R.id.tv_time)
    TextView timeTV;
    @ViewId(R.id.tv_content)
    TextView contentTV;

    public ReplyCommentViewHolder(View itemView) {
        super(itemView);

        avatarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.getUid(getContext()).equals(getItem().getUser().getId())) {
                    UserInfoActivity.startActivity(getContext(), getItem().getUser().getId());
                }
            }
        });

    }

    @Override
    public void onSetValues(Comment item, PositionInfo positionInfo) {
        // getUser() is used without a check here and in the avatar listener, so each Comment bound
        // to this holder must carry a user.
        nameTV.setText(item.getUser().getNick());
        contentTV.setText(item.getContent());
        timeTV.setText(Tools.getCreatedAt(item.getCreateAt()));
        Picasso.with(getContext()).load(item.getUser().getAvatarUrl()).centerCrop().fit().transform(Tools.getTransformation()).into(avatarIV);
    }
}
