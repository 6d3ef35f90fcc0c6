/*
 * Renders a Post in the feed and wires three tap paths. Tapping the row opens
 * MengXiuDetailActivity for type 2, or KouQiuDetailActivity for any other type, passing the post
 * id as "id". Tapping the avatar opens the author's profile unless the author is the current user.
 * Tapping the like icon sends a toggle request through RestClient and, on an OK response, copies
 * the returned count and liked flag into the Post. onSetValues switches between two footer blocks
 * by type, so the like/comment views serve type 2 and the answer count serves the rest.
 */
package com.norvino.mengkou.ViewHolder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.KouQiuDetailActivity;
import com.norvino.mengkou.activity.MengXiuDetailActivity;
import com.norvino.mengkou.activity.UserInfoActivity;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.repositoty.RestClient;
import com.norvino.mengkou.ui.FixedImageGridLayout;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.post_item)
public class PostViewHolder extends ItemViewHolder<Post> {
    @ViewId(R.id.tv_time)
    TextView timeTV;
    @ViewId(R.id.tv_title)
    TextView titleTV;
    @ViewId(R.id.tv_content)
    TextView contentTV;
    @ViewId(R.id.tv_answer)
    TextView answerTV;
    @ViewId(R.id.tv_like)
    TextView likeTV;
    @ViewId(R.id.tv_talk)
    TextView talkTV;
    @ViewId(R.id.tv_name)
    TextView nameTV;
    @ViewId(R.id.ll_kou_qiu)
    View kouQiuV;
    @ViewId(R.id.ll_meng_xiu)
    View mengXiuV;
    @ViewId(R.id.iv_avatar)
    ImageView avatarIV;
    @ViewId(R.id.iv_type)
    ImageView typeIV;
    /**
     * Receives the post's full image list on every bind.
     */
    @ViewId(R.id.imageContainer)
    FixedImageGridLayout mImageContainer;
    @ViewId(R.id.iv_like)
    ImageView likeIV;



    public PostViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is read at tap time, so a recycled row opens the post it currently
                // shows.
                Post post = getItem();
                Intent intent;
                if (post.getType() == 2) {
                    intent = new Intent(getContext(), MengXiuDetailActivity.class);
                    intent.putExtra("id", post.getId());
                } else {
                    intent = new Intent(getContext(), KouQiuDetailActivity.class);
                    intent.putExtra("id", post.getId());
                }
                getContext().startActivity(intent);
            }
        });

        avatarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own avatar is ignored. Any other author's id is handed to
                // UserInfoActivity.
                if (!Tools.getUid(getContext()).equals(getItem().getUser().getId())) {
                    UserInfoActivity.startActivity(getContext(), getItem().getUser().getId());
                }
            }
        });



        likeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Post item = getItem();
                // The request asks for the opposite of the current flag; for example, an unliked
                // post sends true. The local item is left unchanged until the server answers.
                Call<DataObject<Post>> call = RestClient.getMengKouService().likeMengXiu(item.getId(), !item.isLiked());
                call.enqueue(new Callback<DataObject<Post>>() {
                    @Override
                    public void onResponse(Response<DataObject<Post>> response, Retrofit retrofit) {
                        // The server's message is logged before the status check when a body is
                        // present.
                        if (response.body() != null) {
                            Logger.i(response.body().getMoreInfo());
                        }
                        if(Tools.isResponseOk(response)) {
                            // The server's Post overwrites the local count and flag rather than
                            // the client adding or subtracting one. The item therefore matches
                            // whatever the server decided.
                            Post post = response.body().getData();
                            item.setFaverNum(post.getFaverNum());
                            item.setLiked(post.isLiked());

                            // item was captured at tap time. If the row has since been rebound to
                            // another post, the model is still updated, but the views are left
                            // alone so they keep showing the new post.
                            if (getItem() == item) {
                                likeTV.setText(item.getFaverNum() + "");
                                if (item.isLiked()) {
                                    likeIV.setImageResource(R.drawable.nice_p);
                                } else {
                                    likeIV.setImageResource(R.drawable.nice);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }
        });
    }


    @Override
    public void onSetValues(Post item, PositionInfo positionInfo) {
        // Type 2 shows the like and comment counts with a filled or plain like icon. Every other
        // type shows only the answer count.
        if (item.getType() == 2) {
            mengXiuV.setVisibility(View.VISIBLE);
            kouQiuV.setVisibility(View.GONE);
            likeTV.setText(item.getFaverNum() + "");
            talkTV.setText(item.getCommentNum() + "");
            if (item.isLiked()) {
                likeIV.setImageResource(R.drawable.nice_p);
            } else {
                likeIV.setImageResource(R.drawable.nice);
            }
        } else {
            mengXiuV.setVisibility(View.GONE);
            kouQiuV.setVisibility(View.VISIBLE);
            answerTV.setText(item.getAnswerNum() + "");
        }
        // A post without a user hides the avatar and name. Both are set visible again for posts
        // that have one, because rows are reused.
        if (item.getUser() != null) {
            avatarIV.setVisibility(View.VISIBLE);
            nameTV.setVisibility(View.VISIBLE);
            nameTV.setText(item.getUser().getNick());
            Picasso.with(getContext()).load(item.getUser().getAvatarUrl()).centerCrop().fit().transform(Tools.getTransformation()).placeholder(R.drawable.avatar).into(avatarIV);
        } else {
            avatarIV.setVisibility(View.GONE);
            nameTV.setVisibility(View.GONE);
        }
        timeTV.setText(Tools.getCreatedAt(item.getCreateAt()));
        titleTV.setText(item.getTitle());
        // A null or empty description hides the content line instead of leaving a blank gap.
        if (TextUtils.isEmpty(item.getDescription())) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(item.getDescription());
        }
        // The icon test uses type 1 while the footer test uses type 2. A post of type 3 would
        // therefore get the second icon together with the answer-count footer.
        if (item.getType() == 1) {
            typeIV.setImageResource(R.drawable.kou);
        } else {
            typeIV.setImageResource(R.drawable.m_show);
        }
        mImageContainer.addImages(item.getImages());
    }
}
