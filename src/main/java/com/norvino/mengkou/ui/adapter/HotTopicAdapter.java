/*
 * Shows Follow items as compact rows with the poster's avatar and nick. getView reuses the Holder
 * stored on a recycled row and rebinds the avatar and name from the item at that position. It also
 * sets a click on the info area that records an analytics event and opens that post's detail
 * screen.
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
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

public class HotTopicAdapter extends AbsAdapter<Follow> {

    public HotTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.layout_hot_topic_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Follow data = getItem(position);
        // The listener is reset on each call so that a recycled row opens the post it now shows
        // rather than its previous one.
        holder.mLlInfoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged under the id home_recommend_follow before navigation starts.
                MobclickAgent.onEvent(mContext, "home_recommend_follow");
                OuerDispatcher.presentShareOrderDetailActivity(mContext, data.getId());
            }
        });
        User user = data.getUser();
        // The level is passed along with the URL, and AvatarSimpleDraweeView decides how it
        // affects the avatar.
        holder.mSdvAvatar.loadAvatar(user.getAvatarUrl(), user.getLevel());
        holder.mTvName.setText(user.getNick());

        return convertView;
    }

    class Holder {
        @Bind(R.id.hot_topic_id_info_root)
        LinearLayout mLlInfoRoot;
        @Bind(R.id.hot_topic_id_avatar)
        AvatarSimpleDraweeView mSdvAvatar;
        @Bind(R.id.hot_topic_id_name)
        TextView mTvName;
    }
}
