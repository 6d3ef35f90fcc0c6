/*
 * Binds a message into a list row: title as name, content, formatted time and an avatar. The
 * avatar is loaded with a launcher-icon placeholder and the shared avatar transformation. No click
 * handling is attached.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.Message;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_message_item)
public class MessageTab1ViewHolder extends ItemViewHolder<Message>{

    @ViewId(R.id.tv_name)
    TextView nameTV;

    @ViewId(R.id.tv_time)
    TextView timeTV;

    @ViewId(R.id.tv_content)
    TextView contentTV;

    @ViewId(R.id.iv_avatar)
    ImageView avatarIV;


    public MessageTab1ViewHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(Message message, PositionInfo positionInfo) {
        Logger.i("on set values");
        nameTV.setText(message.getTitle());
        contentTV.setText(message.getContent());
        timeTV.setText(Tools.getCreatedAt(message.getCreatedAt()));
        // The placeholder is shown while the avatar loads, so a recycled row does not briefly show
        // the previous avatar. centerCrop with fit sizes the image to the view before it is
        // transformed.
        Picasso.with(getContext())
                .load(message.getAvatarUrl())
                .placeholder(R.drawable.asura_common_ic_launcher)
                .centerCrop()
                .fit()
                .transform(Tools.getTransformation())
                .into(avatarIV);
    }

}
