/*
 * Binds an unlock notice into the same row layout as the message tab: author nick, content, time
 * and avatar. A tap on the row opens the detail screen of the unlocked post.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.KouQiuDetailActivity;
import com.norvino.mengkou.common.UnlockPost;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_message_item)
public class MessageTab2ViewHolder extends ItemViewHolder<UnlockPost>{

    @ViewId(R.id.tv_name)
    TextView nameTV;

    @ViewId(R.id.tv_time)
    TextView timeTV;

    @ViewId(R.id.tv_content)
    TextView contentTV;

    @ViewId(R.id.iv_avatar)
    ImageView avatarIV;

    public MessageTab2ViewHolder(View view) {
        super(view);
        // The listener is set once and resolves the post through getItem() at click time.
        // getPost() must be non-null for any item the user can tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KouQiuDetailActivity.startActivity(getContext(), getItem().getPost().getId());
            }
        });
    }

    @Override
    public void onSetValues(UnlockPost unlockPost, PositionInfo positionInfo) {
        // Nick and avatar both come from getUser(), which must be non-null.
        nameTV.setText(unlockPost.getUser().getNick());
        contentTV.setText(unlockPost.getContent());
        timeTV.setText(Tools.getCreatedAt(unlockPost.getCreatedAt()));
        Picasso.with(getContext())
                .load(unlockPost.getUser().getAvatarUrl())
                .centerCrop()
                .fit()
                .transform(Tools.getTransformation())
                .into(avatarIV);
    }
}
