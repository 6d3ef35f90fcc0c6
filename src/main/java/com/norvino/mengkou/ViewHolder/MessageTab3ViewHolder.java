/*
 * Binds a FaverOrComment into the shared message-list row. The row shows the acting user's nick
 * and avatar, the item's content, one of two fixed labels chosen by the item's type, and an
 * optional thumbnail taken from the related object. The constructor adds an avatar click that
 * opens the user's profile unless that user's id equals the uid from Tools.getUid. onSetValues
 * resets the thumbnail first so that a recycled row starts from a hidden, empty image.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.UserInfoActivity;
import com.norvino.mengkou.common.FaverOrComment;
import com.norvino.mengkou.common.Image;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import java.util.List;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_message_item)
public class MessageTab3ViewHolder extends ItemViewHolder<FaverOrComment> {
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
    @ViewId(R.id.imageView)
    ImageView imageView;

    public MessageTab3ViewHolder(View itemView) {
        super(itemView);
        avatarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem() is read at tap time, so the profile opened is the one for the item the
                // row was last bound to. A tap on your own avatar does nothing.
                if (!Tools.getUid(getContext()).equals(getItem().getUser().getId())) {
                    UserInfoActivity.startActivity(getContext(), getItem().getUser().getId());
                }
            }
        });
    }

    @Override
    public void onSetValues(FaverOrComment item, PositionInfo positionInfo) {
        Logger.i("position " + positionInfo.getPosition());

        // Rows that lack a user or a related object return early. They keep whatever a recycled
        // row last displayed in its views.
        if (item.getUser() == null || item.getRelateObject() == null) {
            return;
        }


        // The label is made visible on every bind. Type 1 gets the first label, and every other
        // value, such as 2, gets the second.
        likeDesc.setVisibility(View.VISIBLE);
        if (item.getType() == 1) {
            likeDesc.setText("喜欢了萌秀");
        } else {
            likeDesc.setText("赞了该回答");
        }

        // Type 1 takes the first image of the related post; any other type takes the first image
        // of the reply. Empty or null image lists load nothing and leave the thumbnail hidden.
        Picasso.with(getContext()).cancelRequest(imageView);
        // The pending Picasso request is cancelled and the view is cleared and hidden before
        // anything loads. This stops a late result for a previous item from landing on a reused
        // row, and stops an old thumbnail from staying visible.
        imageView.setImageDrawable(null);
        imageView.setVisibility(View.GONE);
        if (item.getRelateObject().getType() == 1) {
            List<Image> list =item.getRelateObject().getPost().getImages();
            if(list != null && list.size() > 0) {
                imageView.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(list.get(0).getUrl()).centerCrop().fit().into(imageView);
            }
        } else {
            List<Image> list = item.getRelateObject().getReply().getImages();
            if(list != null && list.size() > 0) {
                imageView.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(list.get(0).getUrl()).centerCrop().fit().into(imageView);
            }
        }

        nameTV.setText(item.getUser().getNick());
        contentTV.setText(item.getContent());
        // The avatar is center-cropped to the view's size and then passed through
        // Tools.getTransformation() before display.
        Picasso.with(getContext()).load(item.getUser().getAvatarUrl()).centerCrop().fit().transform(Tools.getTransformation()).into(avatarIV);
    }
}
