/*
 * Binds a UserInfo2 into the shared message-list row as a bare user entry: only the nick and a
 * transformed avatar are filled in. The content and time views are hidden on each bind, and no
 * listeners are attached, so the row has no click behaviour of its own.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.UserInfo2;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_message_item)
public class MessageTab4ViewHolder extends ItemViewHolder<UserInfo2> {
    @ViewId(R.id.tv_content)
    TextView contentTV;
    @ViewId(R.id.tv_like_desc)
    TextView likeDesc;
    @ViewId(R.id.tv_name)
    TextView nameTV;
    @ViewId(R.id.tv_time)
    TextView timeTV;
    @ViewId(R.id.iv_avatar)
    ImageView avatarIV;

    public MessageTab4ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onSetValues(UserInfo2 item, PositionInfo positionInfo) {
        // Logs the adapter position of each bind.
        Logger.i("position " + positionInfo.getPosition());
        nameTV.setText(item.getNick());
        // This holder hides both views and never shows them again. The row stays name-and-avatar
        // only even when the view is reused.
        contentTV.setVisibility(View.GONE);
        timeTV.setVisibility(View.GONE);
        Picasso.with(getContext()).load(item.getAvatarUrl()).centerCrop().fit().transform(Tools.getTransformation()).into(avatarIV);
    }
}
