/*
 * Binds a reply into a comment row with the author's nick, text, formatted time and a transformed
 * avatar. Tapping the avatar opens the author's profile unless the author is the current user.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.UserInfoActivity;
import com.norvino.mengkou.common.Reply;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_item_comment)
public class CommentViewHolder extends ItemViewHolder<Reply>{

    @ViewId(R.id.tv_name)
    TextView nameTV;

    @ViewId(R.id.tv_content)
    TextView contentTV;

    @ViewId(R.id.tv_time)
    TextView timeTV;

    @ViewId(R.id.iv_avatar)
    ImageView avatarIV;

    public CommentViewHolder(View view) {
        super(view);
        // The listener is set once per holder in the constructor and reads getItem() at click
        // time, so it follows recycling. The id comparison skips opening your own profile.
        // Tools.getUid must not return null, or equals throws.
        avatarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.getUid(getContext()).equals(getItem().getUser().getId())){
                    UserInfoActivity.startActivity(getContext(), getItem().getUser().getId());
                }
            }
        });
    }

    @Override
    public void onSetValues(Reply reply, PositionInfo positionInfo) {
        nameTV.setText(reply.getUser().getNick());
        contentTV.setText(reply.getDescription());
        timeTV.setText(Tools.getCreatedAt(reply.getCreateAt()));
        // The avatar goes through Tools.getTransformation, the same transform the other avatar
        // rows use.
        Picasso.with(getContext())
                .load(reply.getUser().getAvatarUrl())
                .centerCrop()
                .fit()
                .transform(Tools.getTransformation())
                .into(avatarIV);
    }
}
