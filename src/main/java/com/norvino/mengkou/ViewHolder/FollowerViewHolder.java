/*
 * Renders one recommended feed entry. The author name and action label come from the reason text,
 * and the body comes from either a post or a reply depending on the recommendation type. It also
 * picks a type icon and shows the attached images in a grid, or hides the grid when there are
 * none.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.common.Recommend;
import com.norvino.mengkou.common.Reply;
import com.norvino.mengkou.ui.FixedImageGridLayout;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.follower_list_item)
public class FollowerViewHolder extends ItemViewHolder<Recommend>{

    @ViewId(R.id.tv_name)
    TextView nameTV;

    @ViewId(R.id.tv_type)
    TextView typeTV;

    @ViewId(R.id.tv_time)
    TextView timeTV;

    @ViewId(R.id.tv_content)
    TextView contentTV;

    @ViewId(R.id.iv_type)
    ImageView typeIV;

    @ViewId(R.id.imageContainer)
    FixedImageGridLayout imageContainer;

    public FollowerViewHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(Recommend recommend, PositionInfo positionInfo) {
        Logger.i("on set Values");
        String reason =  recommend.getReason();
        // The reason is split on whitespace runs: the first token is the name and the second is
        // the action label. "x y z" yields name "x" and label "y". A reason with fewer than two
        // tokens throws an index exception.
        String name = reason.split("\\s+")[0];
        String tmp = reason.split("\\s+")[1];
        nameTV.setText(name);
        typeTV.setText(tmp);
        timeTV.setText(Tools.getCreatedAt(recommend.getCreateAt()));
        // Type 1 reads the post. Every other type reads the reply, and getReply() must then be
        // non-null.
        if (recommend.getType() == 1) {
            Post post = recommend.getPost();
            // Post type 1 gets the question icon; any other post type gets the show icon.
            if (post.getType() == 1) {
                typeIV.setImageResource(R.drawable.question);
            } else {
                typeIV.setImageResource(R.drawable.show);
            }
            contentTV.setText(post.getTitle());
            // The grid is only filled when the list is non-null and non-empty. Otherwise it is
            // hidden, so a recycled row does not keep the last entry's grid visible.
            if (post.getImages() != null && post.getImages().size() > 0) {
                imageContainer.setVisibility(View.VISIBLE);
                imageContainer.addImages(post.getImages());
            } else {
                imageContainer.setVisibility(View.GONE);
            }
        } else {
            Reply reply = recommend.getReply();
            // Reply entries always use the answer icon and show the reply description rather than
            // a title.
            typeIV.setImageResource(R.drawable.answer);
            contentTV.setText(reply.getDescription());
            if (reply.getImages() != null && reply.getImages().size() > 0) {
                imageContainer.setVisibility(View.VISIBLE);
                imageContainer.addImages(reply.getImages());
            } else {
                imageContainer.setVisibility(View.GONE);
            }
        }
        Logger.i("on set Values end");
    }
}
