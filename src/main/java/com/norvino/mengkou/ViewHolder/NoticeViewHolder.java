/*
 * Binds a Message into a notice row. The title goes into the name view, the content and raw
 * creation value are shown as text, and a transformed avatar is loaded. The image view is always
 * hidden. Unlike the other holders here, its views come from ButterKnife's @Bind through
 * NoticeViewHolder$$ViewBinder, and it takes a Context when it is constructed.
 */
package com.norvino.mengkou.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.Message;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;

@LayoutId(R.layout.message_list_item)
public class NoticeViewHolder extends ItemViewHolder<Message> {
    /**
     * Set once in the constructor and used only for the Picasso avatar load.
     */
    Context mContext;


    @Bind(R.id.tv_name)
    TextView mNameTV;



    @Bind(R.id.tv_content)
    TextView mContentTV;

    @Bind(R.id.tv_time)
    TextView mTimeTV;


    @Bind(R.id.iv_avatar)
    ImageView mAvatarIV;

    @Bind(R.id.iv_image)
    ImageView mImageIV;

    /**
     * The context is passed in and kept, and the avatar load uses it instead of getContext(). The
     * fields are ButterKnife's, so they are bound here.
     */
    public NoticeViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onSetValues(Message item, PositionInfo positionInfo) {
        // Hidden on every bind, and nothing in this holder ever makes it visible.
        mImageIV.setVisibility(View.GONE);
        mNameTV.setText(item.getTitle());
        mContentTV.setText(item.getContent());
        // Appending "" turns whatever getCreatedAt returns into text as-is. It is not formatted
        // through Tools.getCreatedAt the way the other rows do.
        mTimeTV.setText(item.getCreatedAt()+ "");

        Picasso.with(mContext).load(item.getAvatarUrl()).transform(Tools.getTransformation()).into(mAvatarIV);



    }


}
