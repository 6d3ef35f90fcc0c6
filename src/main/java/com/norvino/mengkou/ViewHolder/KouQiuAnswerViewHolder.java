/*
 * Binds an answer reply: author nick, description, time, comment count, image grid and a
 * transformed avatar. Tapping the avatar opens the author's profile unless it is the current user.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.UserInfoActivity;
import com.norvino.mengkou.common.Reply;
import com.norvino.mengkou.ui.FixedImageGridLayout;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_item_kouqiu_answer)
public class KouQiuAnswerViewHolder extends ItemViewHolder<Reply>{

    @ViewId(R.id.tv_name)
    TextView nameTV;

    @ViewId(R.id.iv_avatar)
    ImageView avatarIV;

    @ViewId(R.id.tv_time)
    TextView timeTV;

    @ViewId(R.id.tv_content)
    TextView contentTV;

    @ViewId(R.id.tv_comment_num)
    TextView commentNumTV;

    @ViewId(R.id.imageContainer)
    FixedImageGridLayout imageContainerV;

    public KouQiuAnswerViewHolder(View view) {
        super(view);
        // The listener is set once in the constructor and reads getItem() when clicked, so it
        // follows row recycling. The id check suppresses opening one's own profile.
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
        // Appending an empty string turns the count into text, so setText treats it as characters
        // rather than as a resource id.
        commentNumTV.setText(reply.getCommentNum() + "");
        // Unlike the feed row, the grid is always made visible and is given the image list without
        // a null or empty check. How an empty or null list renders is therefore up to addImages.
        imageContainerV.setVisibility(View.VISIBLE);
        imageContainerV.addImages(reply.getImages());
        Picasso.with(getContext())
                .load(reply.getUser().getAvatarUrl())
                .centerCrop()
                .fit()
                .transform(Tools.getTransformation())
                .into(avatarIV);
    }
}
