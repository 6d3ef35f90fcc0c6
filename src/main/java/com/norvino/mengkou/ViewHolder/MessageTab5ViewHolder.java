/*
 * Binds a ChatData entry into the shared message-list row. The row shows the sender's nick, the
 * message content, a creation time formatted by Tools.getCreatedAt, and the sender's avatar. No
 * click listeners are set, so the row does nothing when tapped.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.ChatData;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_message_item)
public class MessageTab5ViewHolder extends ItemViewHolder<ChatData> {
    @ViewId(R.id.tv_content)
    TextView contentTV;
    @ViewId(R.id.tv_name)
    TextView nameTV;
    @ViewId(R.id.tv_time)
    TextView timeTV;
    @ViewId(R.id.iv_avatar)
    ImageView avatarIV;

    public MessageTab5ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onSetValues(ChatData item, PositionInfo positionInfo) {
        Logger.i("on set values");
        nameTV.setText(item.getUser().getNick());
        contentTV.setText(item.getContent());
        timeTV.setText(Tools.getCreatedAt(item.getCreateAt()));
        // A launcher-icon placeholder is shown while the avatar loads. A recycled row therefore
        // does not keep showing the previous sender's face during the request.
        Picasso.with(getContext()).load(item.getUser().getAvatarUrl()).placeholder(R.drawable.asura_common_ic_launcher).centerCrop().fit().transform(Tools.getTransformation()).into(avatarIV);
    }
}
