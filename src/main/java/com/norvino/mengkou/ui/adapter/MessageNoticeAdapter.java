/*
 * Renders MessageNotice items as rows with an avatar, title, content and date. Each row reuses the
 * Holder from a recycled view's tag, or inflates and binds a new one. A tap anywhere on the row
 * opens a web screen with the notice's url and title, but only for notices of type 1; for any
 * other type the tap does nothing.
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
import com.norvino.mengkou.data.bean.base.MessageNotice;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.utils.UtilOuer;

public class MessageNoticeAdapter extends AbsAdapter<MessageNotice> {

    class Holder {

        @Bind(R.id.follow_id_root)
        LinearLayout mLlRoot;

        @Bind(R.id.follow_id_avatar)
        AvatarSimpleDraweeView mSdvAvatar;

        @Bind(R.id.follow_id_title)
        TextView mTvTitle;

        @Bind(R.id.follow_id_content)
        TextView mTvContent;

        @Bind(R.id.follow_id_time)
        TextView mTvTime;
    }

    public MessageNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_message_notice_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final MessageNotice data = getItem(position);
        // The listener is replaced on every bind, so the tap always uses the item the row
        // currently shows.
        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getType() == 1) {
                    OuerDispatcher.presentWebActivity(mContext, data.getUrl(), data.getTitle());
                }
            }
        });

        // The avatar is loaded with a fixed level of 0 rather than a value taken from the item.
        holder.mSdvAvatar.loadAvatar(data.getAvatarUrl(), 0);
        holder.mTvTitle.setText(data.getTitle());
        holder.mTvContent.setText(data.getContent());
        // Uses the same yy-M-d date pattern as the like list, read from getCreatedAt.
        holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreatedAt(), "yy-M-d"));
        return convertView;
    }
}
