/*
 * Shows one reply in a list header with the comments on it below, loads those comments page by
 * page, and lets the user like the reply or post a new comment. onCreate reads the Reply from the
 * intent, fills the header and starts the first load. getData appends each response to mData and
 * moves the mMaxId cursor, and setAdapter refreshes the list. After a like or a posted comment,
 * the header is redrawn or the comment list is reloaded.
 */
package com.norvino.mengkou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.ReplyCommentViewHolder;
import com.norvino.mengkou.common.Comment;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.Reply;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;

public class ReplyCommentActivity extends BaseActivity {
    /**
     * These fields are filled from the header view by the generated binder, not from the
     * activity's content layout.
     */
    @Bind(R.id.ll_type)
    View mTypeV;
    @Bind(R.id.ll_comment_num)
    View mCommentV;
    @Bind(R.id.line_type)
    View mLineType;
    @Bind(R.id.tv_name)
    TextView mNameTV;
    @Bind(R.id.tv_time)
    TextView mTimeTV;
    @Bind(R.id.tv_title)
    TextView mTitleTV;
    @Bind(R.id.tv_content)
    TextView mContentTV;
    @Bind(R.id.tv_like)
    TextView mLikeTV;
    @Bind(R.id.iv_like)
    ImageView mLikeIV;
    @Bind(R.id.iv_avatar)
    ImageView mAvatarIV;

    ListView mListView;

    EditText mCommentET;
    TextView mSendTV;

    /**
     * The reply shown in the header; like replaces it with the server's copy so isLiked and the
     * like count stay current.
     */
    Reply mReply;
    /**
     * Comments in list order; list row n maps to mData.get(n - 1) because the header occupies row
     * 0.
     */
    List<Comment> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        mListView = (ListView) findViewById(R.id.listView);
        mCommentET = (EditText) findViewById(R.id.et_comment);
        mSendTV = (TextView) findViewById(R.id.tv_send);
        // The header must be added to the list and bound before fillHeader runs, since fillHeader
        // writes to the bound fields.
        View header = View.inflate(this, R.layout.activity_detail_header, null);
        mListView.addHeaderView(header);
        ButterKnife.bind(this, header);

        // The header layout is shared, so its type, comment-count and divider sections are hidden
        // for a reply.
        mTypeV.setVisibility(View.GONE);
        mCommentV.setVisibility(View.GONE);
        mLineType.setVisibility(View.GONE);

        // Must be read before fillHeader and getData, which both dereference mReply.
        mReply = (Reply) getIntent().getExtras().getSerializable("reply");

        mData = new ArrayList<>();
        fillHeader();
        getData();

        enableBackButton();
        mSendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComment();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (mData.size() > 0 && position > 0) {
                    // Tapping row 3, for example, prefills a reply to the nick of mData.get(2),
                    // the third comment.
                    mCommentET.setText("回复 " + mData.get(position - 1).getUser().getNick() + ":");
                    mCommentET.requestFocus();
                }
            }
        });
        setTitle("评论");

        enableBackButton();

        // The Runnable calls getData, which appends the next page to mData instead of replacing
        // it.
        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    void fillHeader() {
        // Nick and avatar are set only when the reply has a user; time, like count and content are
        // always written.
        if (mReply.getUser() != null) {
            mNameTV.setText(mReply.getUser().getNick());
            Picasso.with(this).load(mReply.getUser().getAvatarUrl()).centerCrop().fit().transform(Tools.getTransformation()).into(mAvatarIV);
        }
        mTimeTV.setText(Tools.getCreatedAt(mReply.getCreateAt()));
        // The empty-string prefix turns the numeric count into text, because an int passed to
        // setText would be treated as a resource id.
        mLikeTV.setText("" + mReply.getFaverNum());
        if (mReply.isLiked()) {
            mLikeIV.setImageResource(R.drawable.nice_p);
        } else {
            mLikeIV.setImageResource(R.drawable.nice);
        }
        mContentTV.setText(mReply.getDescription());
    }

    void getData() {
        String id = mReply.getId();
        // Requests 10 comments for this reply, bounded by the mMaxId and mMinId cursors held by
        // BaseActivity.
        Call<DataList<Comment>> call = mService.getReplyCommentList(mMaxId,mMinId,10,id);
        call.enqueue(new Callback<DataList<Comment>>() {
            @Override
            public void onResponse(Response<DataList<Comment>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response)) {
                    mData.addAll(response.body().getData());
                    // The cursor becomes the sortId of the last loaded comment, so the next call
                    // continues after it; if mData is empty, the cursor is left unchanged.
                    if(mData.size() > 0)
                    mMaxId = mData.get(mData.size()-1).getSortId();
                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void setAdapter() {
        // A new EasyAdapter over mData is created only when Tools.notifyListDataSetChanged returns
        // false.
        if (!Tools.notifyListDataSetChanged(mListView)) {
            mListView.setAdapter(new EasyAdapter<>(this, ReplyCommentViewHolder.class, mData));
        }
    }

    @OnClick(R.id.iv_like)
    void onLikeClicked() {
        // Requests the opposite of the current state: an unliked reply sends true.
        like(!mReply.isLiked());
    }

    void like(boolean checked) {
        Call<DataObject<Reply>> call = mService.likeKouQiuAnswer(mReply.getId(), checked);
        call.enqueue(new Callback<DataObject<Reply>>() {
            @Override
            public void onResponse(Response<DataObject<Reply>> response, Retrofit retrofit) {
                if (response.body() != null) {
                    // The server's message is logged whenever a body exists, even if the response
                    // is not OK.
                    Logger.i(response.body().getMoreInfo());
                }
                if (Tools.isResponseOk(response)) {
                    mReply = response.body().getData();
                    fillHeader();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    void addComment() {
        String comment = mCommentET.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Blank text is rejected above with a toast, so only non-empty comments reach the
            // server.
            Call<DataObject<Reply>> call = mService.addCommentToReply(mReply.getId(), comment);
            call.enqueue(new Callback<DataObject<Reply>>() {
                @Override
                public void onResponse(Response<DataObject<Reply>> response, Retrofit retrofit) {
                    if (Tools.isResponseOk(response)) {
                        Toast.makeText(ReplyCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        // The cursor is set to Integer.MAX_VALUE and mData is emptied before
                        // getData, so the list is rebuilt from a fresh load instead of appending
                        // to the old comments.
                        mMaxId = Integer.MAX_VALUE;
                        mData.clear();
                        getData();
                        // The input is cleared only on success, so after a failed request the text
                        // stays for a retry.
                        mCommentET.setText("");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(ReplyCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
