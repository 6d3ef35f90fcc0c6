/*
 * Binds one chat message into a recycled list row, showing it either as the current user's bubble
 * or as another user's bubble. onSetValues first hides the time label and both bubble containers.
 * It then shows the time label for older messages and picks a side by comparing the sender id with
 * Tools.getUid. Within the chosen side it shows exactly one of three views: an emoji asset image,
 * plain text, or a remote image loaded with Picasso. The two sides repeat the same logic against
 * separate views, so any change must be made to both branches.
 */
package com.norvino.mengkou.ViewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.UserInfoActivity;
import com.norvino.mengkou.common.ChatData;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_item_chat)
public class ChatViewHolder extends ItemViewHolder<ChatData> {

    @ViewId(R.id.tv_time)
    TextView mTimeTV;

    @ViewId(R.id.rl_self)
    RelativeLayout mSelfRL;

    @ViewId(R.id.tv_content_self)
    TextView mContentSelfTV;

    @ViewId(R.id.iv_avatar_self)
    ImageView mAvatarSelfIV;

    @ViewId(R.id.rl_other)
    RelativeLayout mOtherRL;

    @ViewId(R.id.tv_content_other)
    TextView mContentOtherTV;

    @ViewId(R.id.iv_avatar_other)
    ImageView mAvatarOtherIV;

    @ViewId(R.id.imageView_other)
    ImageView mImageOtherIV;

    @ViewId(R.id.imageView_self)
    ImageView mImageSelfIV;

    public ChatViewHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(final ChatData chatData, PositionInfo positionInfo) {
        // Rows are recycled, so every optional view is hidden before each bind; without this
        // reset, the state of the previous message would leak into this row.
        mTimeTV.setVisibility(View.GONE);
        mOtherRL.setVisibility(View.GONE);
        mSelfRL.setVisibility(View.GONE);

        // Integer division gives whole minutes since createAt, which is read as epoch
        // milliseconds. For example, 200,000 ms gives 3 minutes, which is not above 3, so no time
        // is shown; 240,000 ms gives 4, so the time is shown.
        if ((System.currentTimeMillis() - chatData.getCreateAt()) / 1000 / 60 > 3) {
            mTimeTV.setVisibility(View.VISIBLE);
            mTimeTV.setText(Tools.getCreatedAt(chatData.getCreateAt()));
        }

        // A new listener is attached on every bind. It reads getItem() when clicked rather than
        // the captured chatData, so it opens the profile of whatever item the row holds at that
        // moment. Only the other user's avatar gets a listener.
        mAvatarOtherIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.startActivity(getContext(), getItem().getUser().getId());
            }
        });

        // The sender id must be non-null here, or equals throws. A match selects the self-side
        // views; any other id selects the other-side views.
        if (chatData.getUser().getId().equals(Tools.getUid(getContext()))) {
            // Both self content views are hidden first, so exactly one is re-shown by the branches
            // below.
            mContentSelfTV.setVisibility(View.GONE);
            mImageSelfIV.setVisibility(View.GONE);
            mSelfRL.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                    .load(chatData.getUser().getAvatarUrl())
                    .centerCrop()
                    .fit()
                    .transform(Tools.getTransformation())
                    .into(mAvatarSelfIV);
            if (!TextUtils.isEmpty(chatData.getContent())) {
                String content = chatData.getContent();
                // Content carrying the "[emoj_" marker is treated as an emoji. The marker and
                // every "]" are stripped to form the asset name, so "[emoj_12]" loads "12.png"
                // from assets.
                if (content.contains("[emoj_")) {
                    mImageSelfIV.setVisibility(View.VISIBLE);
                    content = content.replace("[emoj_", "").replace("]", "");
                    try {
                        Bitmap bitmap= BitmapFactory.decodeStream(getContext().getAssets().open(content + ".png"));
                        mImageSelfIV.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                mContentSelfTV.setVisibility(View.VISIBLE);
                mContentSelfTV.setText(chatData.getContent());
                }
            } else {
                // Empty or null content means an image message, so getImage() must be non-null in
                // that case.
                mImageSelfIV.setVisibility(View.VISIBLE);
                Picasso.with(getContext())
                        .load(chatData.getImage().getUrl())
                        .centerCrop()
                        .fit()
                        .into(mImageSelfIV);
            }
        } else {
            // The other-user branch mirrors the self branch, using the other-side views.
            mContentOtherTV.setVisibility(View.GONE);
            mImageOtherIV.setVisibility(View.GONE);
            mOtherRL.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                    .load(chatData.getUser().getAvatarUrl())
                    .centerCrop()
                    .fit()
                    .transform(Tools.getTransformation())
                    .into(mAvatarOtherIV);
            if (!TextUtils.isEmpty(chatData.getContent())) {
                String content = chatData.getContent();
                if (content.contains("[emoj_")) {
                    mImageOtherIV.setVisibility(View.VISIBLE);
                    content = content.replace("[emoj_", "").replace("]", "");
                    try {
                        Bitmap bitmap= BitmapFactory.decodeStream(getContext().getAssets().open(content + ".png"));
                        mImageOtherIV.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    mContentOtherTV.setVisibility(View.VISIBLE);
                    mContentOtherTV.setText(chatData.getContent());
                }
            } else {
                mImageOtherIV.setVisibility(View.VISIBLE);
                Picasso.with(getContext())
                        .load(chatData.getImage().getUrl())
                        .centerCrop()
                        .fit()
                        .into(mImageOtherIV);
            }
        }
    }

}
