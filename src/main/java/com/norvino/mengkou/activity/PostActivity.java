/*
 * Lists the posts of one hot-page Game, read from a Serializable "game" inside the "game" bundle
 * extra. The game's type and key select the list on the server. Pages of 10 arrive as
 * PostWithSortId wrappers. The posts are unwrapped into mPosts for the adapter, while the
 * wrapper's sortId becomes the mMaxId paging cursor. The get-more listener on the list calls
 * getData again for each further page.
 */
package com.norvino.mengkou.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.PostViewHolder;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.Game;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.common.PostWithSortId;
import com.norvino.mengkou.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import uk.co.ribot.easyadapter.EasyAdapter;

/**
 * The posts of a hot-page activity (the Game in the "game" bundle), ten at a time.
 */
public class PostActivity extends BaseActivity {
    ListView mListView;
    List<Post> mPosts;
    Game mGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        mListView = (ListView) findViewById(R.id.listView);
        // The bundle extra and the serializable inside it both use the key "game". If the bundle
        // is absent, this line throws a NullPointerException.
        mGame = (Game) getIntent().getBundleExtra("game").getSerializable("game");
        mPosts = new ArrayList<>();
        setTitle(mGame.getTitle());
        enableBackButton();
        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
        getData();
    }

    void getData() {
        Call<DataList<PostWithSortId>> call = mService.getGameDetailList(mMaxId, mMinId, 10,
                mGame.getType(), mGame.getKey());
        call.enqueue(new Callback<DataList<PostWithSortId>>() {
            @Override
            public void onResponse(Response<DataList<PostWithSortId>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response, true)) {
                    List<PostWithSortId> posts = response.body().getData();
                    for (PostWithSortId post : posts) {
                        mPosts.add(post.getPost());
                    }
                    if (posts.size() > 0) {
                        // The cursor comes from the wrapper, not from the Post: a page ending with
                        // sortId 88 makes the next request pass 88. An empty page keeps the old
                        // cursor.
                        mMaxId = posts.get(posts.size() - 1).getSortId();
                    }
                    // The adapter is built over mPosts itself, so it is the same list that later
                    // pages are added to.
                    if (!Tools.notifyListDataSetChanged(mListView)) {
                        mListView.setAdapter(new EasyAdapter<>(PostActivity.this, PostViewHolder.class, mPosts));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
