/*
 * Shows one post with its comments. onCreate builds a list header from activity_detail_header,
 * with an image grid inserted after the content text. It then starts two independent requests:
 * getPost for the header and getData for the first page of comments. Paging uses a cursor: the
 * last sortId loaded becomes mMaxId for the next request, driven by the get-more listener on the
 * list, and reload resets both the cursor and the list. getType, getHolderClass and onClickSend
 * are the hooks a subclass overrides. A like or a comment posts the returned object on the
 * application bus.
 */
package com.norvino.mengkou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.CommentViewHolder;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.common.Reply;
import com.norvino.mengkou.common.Type;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.FixedImageGridLayout;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import uk.co.ribot.easyadapter.EasyAdapter;
import uk.co.ribot.easyadapter.ItemViewHolder;

/**
 * 萌秀详情: the post (id in the "id" extra) in the list header, its comments below, a like button and a
 * comment box.
 */
public class MengXiuDetailActivity extends BaseActivity {
    ListView mListView;
    EditText mCommentET;
    TextView mSendTV;
    TextView mNameTV;
    TextView mTimeTV;
    TextView mTitleTV;
    TextView mContentTV;
    TextView mLikeTV;
    ImageView mAvatarIV;
    ImageView mLikeIV;
    FixedImageGridLayout mImageContainer;

    /**
     * The post id from the "id" extra; every request on this screen is keyed by it.
     */
    String mId;
    /**
     * Stays null until getPost answers, and the like button ignores taps until then.
     */
    Post mPost;
    /**
     * The adapter is built over this same list, so pages are added to it and reload clears it in
     * place instead of replacing it.
     */
    List<Reply> mData;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, MengXiuDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        mListView = (ListView) findViewById(R.id.listView);
        mCommentET = (EditText) findViewById(R.id.et_comment);
        mSendTV = (TextView) findViewById(R.id.tv_send);
        LinearLayout header = (LinearLayout) View.inflate(this, R.layout.activity_detail_header, null);
        mNameTV = (TextView) header.findViewById(R.id.tv_name);
        mTimeTV = (TextView) header.findViewById(R.id.tv_time);
        mTitleTV = (TextView) header.findViewById(R.id.tv_title);
        mContentTV = (TextView) header.findViewById(R.id.tv_content);
        mLikeTV = (TextView) header.findViewById(R.id.tv_like);
        mAvatarIV = (ImageView) header.findViewById(R.id.iv_avatar);
        mLikeIV = (ImageView) header.findViewById(R.id.iv_like);
        mImageContainer = new FixedImageGridLayout(this, null);
        // Inserted right after the content text, so the images sit between the description and the
        // rest of the header.
        header.addView(mImageContainer, header.indexOfChild(mContentTV) + 1);
        // The header is added before any adapter is set, which ListView requires on older Android
        // versions.
        mListView.addHeaderView(header);

        mId = getIntent().getStringExtra("id");
        mData = new ArrayList<>();
        enableBackButton();
        // getType is dispatched dynamically, so a subclass's value is already in effect here,
        // before that subclass's own onCreate lines run.
        setTitle(getType() == Type.KOU_QIU ? "扣求详情" : "萌秀详情");
        mLikeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPost != null) {
                    // Sends the opposite of the current state; for example, a post with liked
                    // false sends true. The post the server returns then redraws the header.
                    like(!mPost.isLiked());
                }
            }
        });
        mSendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSend();
            }
        });
        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
        // The two requests answer in either order, since the header and the comment list are
        // filled separately.
        getPost();
        getData();
    }

    int getType() {
        return Type.MENG_XIU;
    }

    Class<? extends ItemViewHolder<Reply>> getHolderClass() {
        return CommentViewHolder.class;
    }

    void getPost() {
        Call<DataObject<Post>> call = mService.getPostDetail(mId);
        call.enqueue(new Callback<DataObject<Post>>() {
            @Override
            public void onResponse(Response<DataObject<Post>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response, true)) {
                    mPost = response.body().getData();
                    fillHeader();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    void fillHeader() {
        // When the user is missing, the name and avatar keep their layout defaults.
        if (mPost.getUser() != null) {
            mNameTV.setText(mPost.getUser().getNick());
            Picasso.with(this).load(mPost.getUser().getAvatarUrl()).centerCrop().fit()
                    .transform(Tools.getTransformation()).into(mAvatarIV);
        }
        mTimeTV.setText(Tools.getCreatedAt(mPost.getCreateAt()));
        mTitleTV.setText(mPost.getTitle());
        mContentTV.setText(mPost.getDescription());
        // Prefixing an empty string passes text to setText rather than an int, which it would
        // treat as a resource id.
        mLikeTV.setText("" + mPost.getFaverNum());
        mLikeIV.setImageResource(mPost.isLiked() ? R.drawable.nice_p : R.drawable.nice);
        mImageContainer.addImages(mPost.getImages());
    }

    void getData() {
        // Requests 10 replies for this post, bounded by the mMaxId and mMinId cursors.
        Call<DataList<Reply>> call = mService.getReplyList(mMaxId, mMinId, 10, mId);
        call.enqueue(new Callback<DataList<Reply>>() {
            @Override
            public void onResponse(Response<DataList<Reply>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response, true)) {
                    mData.addAll(response.body().getData());
                    if (mData.size() > 0) {
                        // The last loaded row's sortId becomes the next cursor: if the rows so far
                        // end with sortId 41, the next getData passes 41. An empty page leaves the
                        // last row, and so the cursor, unchanged.
                        mMaxId = mData.get(mData.size() - 1).getSortId();
                    }
                    // When this reports false, a new EasyAdapter is set over mData, using the row
                    // holder chosen by getHolderClass.
                    if (!Tools.notifyListDataSetChanged(mListView)) {
                        mListView.setAdapter(new EasyAdapter<>(MengXiuDetailActivity.this, getHolderClass(), mData));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Loads the comments again from the first page.
     */
    void reload() {
        Tools.refreshGetMoreDataListener();
        // The cursor is reset to Integer.MAX_VALUE before the first-page request.
        mMaxId = Integer.MAX_VALUE;
        // Clearing and then notifying empties the rows at once, before the new page arrives.
        mData.clear();
        Tools.notifyListDataSetChanged(mListView);
        getData();
    }

    void like(boolean checked) {
        Call<DataObject<Post>> call = mService.likeMengXiu(mId, checked);
        call.enqueue(new Callback<DataObject<Post>>() {
            @Override
            public void onResponse(Response<DataObject<Post>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response, true)) {
                    // The server's post replaces mPost, so the count and the like icon follow the
                    // server's answer rather than a local toggle.
                    mPost = response.body().getData();
                    fillHeader();
                    // The updated post is posted on the application bus.
                    OuerApplication.getBus().post(mPost);
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    void onClickSend() {
        // The text is not trimmed, so text made only of spaces passes the empty check.
        String content = mCommentET.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The type here is always Type.MENG_XIU, because the question screen overrides onClickSend
        // and never reaches this call.
        Call<DataObject<Post>> call = mService.addReply(mId, Type.MENG_XIU, content, null);
        call.enqueue(new Callback<DataObject<Post>>() {
            @Override
            public void onResponse(Response<DataObject<Post>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response)) {
                    Toast.makeText(MengXiuDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    mCommentET.setText("");
                    // After a successful comment, the list reloads from the first page so the new
                    // comment is fetched along with the rest.
                    reload();
                    // Only a non-null returned object is posted on the bus.
                    if (response.body().getData() != null) {
                        OuerApplication.getBus().post(response.body().getData());
                    }
                } else {
                    Toast.makeText(MengXiuDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(MengXiuDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
