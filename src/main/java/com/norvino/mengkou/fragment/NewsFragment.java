/*
 * Shows a paged feed of posts under three tabs: all posts, KouQiu and MengXiu. Tapping a tab sets
 * mCurrentType, clears the list, requests the first page and recolours the tab text and underline
 * views. The load-more listener calls the fetcher for mCurrentType. All three fetchers go through
 * enquenCall, which appends the reply to mPosts, moves the mMaxId cursor and refreshes the
 * adapter. mLoadGeneration lets replies for an abandoned tab be dropped, and Otto events replace
 * edited posts in place.
 */
package com.norvino.mengkou.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.PostViewHolder;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.utils.Tools;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;

public class NewsFragment extends BaseFragment implements View.OnClickListener {

    List<Post> mPosts;
    private TextView tv_news_All;
    private TextView tv_news_request;
    private TextView tv_news_show;
    private View v_1;
    private View v_2;
    private View v_3;
    ListView mListView;

    final int TYPE_ALL = 1;
    final int TYPE_KOU_QIU = 2;
    final int TYPE_MENG_XIU = 3;
    int mCurrentType = TYPE_ALL;
    /**
     * Starts at 0 and goes up on each clearData. enquenCall compares against it to drop stale
     * replies.
     */
    int mLoadGeneration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View UI = inflater.inflate(R.layout.news_fragment, null, false);
        mPosts = new ArrayList<>();
        return UI;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_news_All = (TextView) view.findViewById(R.id.tv_news_All);
        tv_news_request = (TextView) view.findViewById(R.id.tv_news_request);
        tv_news_show = (TextView) view.findViewById(R.id.tv_news_show);

        v_1 = view.findViewById(R.id.v_1);
        v_2 = view.findViewById(R.id.v_2);
        v_3 = view.findViewById(R.id.v_3);

        mListView = (ListView) view.findViewById(R.id.listView);
        tv_news_All.setOnClickListener(this);
        tv_news_request.setOnClickListener(this);
        tv_news_show.setOnClickListener(this);

        // Runs onClick for the All tab, which loads its first page and colours the All tab as
        // selected before the load-more listener is registered.
        tv_news_All.performClick();
        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                // Dispatches on the tab current at call time, so after a switch, more data comes
                // from the new tab.
                switch (mCurrentType) {
                    case TYPE_ALL:
                        getAllData();
                        break;
                    case TYPE_KOU_QIU:
                        getKouQiuData();
                        break;
                    case TYPE_MENG_XIU:
                        getMengXiuData();
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_news_All:
                mCurrentType = TYPE_ALL;
                // clearData runs before the fetch, so the request captures the new generation and
                // the reset cursor.
                clearData();
                getAllData();

                // The selected tab gets rgb(102, 225, 190) text and a green underline; the other
                // two get black text and gray underlines.
                tv_news_All.setTextColor(Color.rgb(102, 225, 190));
                tv_news_request.setTextColor(Color.BLACK);
                tv_news_show.setTextColor(Color.BLACK);

                v_1.setBackgroundResource(R.color.green);
                v_2.setBackgroundResource(R.color.gray);
                v_3.setBackgroundResource(R.color.gray);

                break;
            case R.id.tv_news_request:
                mCurrentType = TYPE_KOU_QIU;
                clearData();
                getKouQiuData();

                tv_news_request.setTextColor(Color.rgb(102, 225, 190));
                tv_news_All.setTextColor(Color.BLACK);
                tv_news_show.setTextColor(Color.BLACK);

                v_2.setBackgroundResource(R.color.green);
                v_1.setBackgroundResource(R.color.gray);
                v_3.setBackgroundResource(R.color.gray);

                break;
            case R.id.tv_news_show:
                mCurrentType = TYPE_MENG_XIU;
                clearData();
                getMengXiuData();
                tv_news_show.setTextColor(Color.rgb(102, 225, 190));
                tv_news_All.setTextColor(Color.BLACK);
                tv_news_request.setTextColor(Color.BLACK);

                v_3.setBackgroundResource(R.color.green);
                v_1.setBackgroundResource(R.color.gray);
                v_2.setBackgroundResource(R.color.gray);

                break;
        }
    }

    void clearData() {
        Tools.refreshGetMoreDataListener();
        mLoadGeneration++;
        // mMaxId starts again from Integer.MAX_VALUE. mMinId is not reset here.
        mMaxId = Integer.MAX_VALUE;
        mListView.setAdapter(null);
        if (mPosts != null)
            mPosts.clear();
    }

    private void getAllData() {
        // Each fetcher asks for 10 posts bounded by mMaxId and mMinId.
        Call<DataList<Post>> call = mService.getAllPostList(mMaxId, mMinId, 10);
        enquenCall(call);
    }

    private void getKouQiuData() {
        Call<DataList<Post>> call = mService.getKouQiuPostList(mMaxId, mMinId, 10);
        enquenCall(call);
    }

    private void getMengXiuData() {
        Call<DataList<Post>> call = mService.getMengXiuPostList(mMaxId, mMinId, 10);
        enquenCall(call);
    }

    void enquenCall(Call<DataList<Post>> call) {
        // Example: an All request goes out at generation 1, and the user taps KouQiu, making it 2,
        // before the reply. The All reply sees 1 != 2 and returns, so it cannot mix into the
        // KouQiu list.
        final int generation = mLoadGeneration;
        call.enqueue(new Callback<DataList<Post>>() {
            @Override
            public void onResponse(Response<DataList<Post>> response, Retrofit retrofit) {
                if (generation != mLoadGeneration)
                    return;
                if (Tools.isResponseOk(response)) {
                    mPosts.addAll(response.body().getData());
                    if (mPosts.size() > 0) {
                        // The next page uses the last post's sort id as its cursor. An empty list
                        // leaves mMaxId unchanged.
                        mMaxId = mPosts.get(mPosts.size() - 1).getSortId();
                    }
                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void setAdapter() {
        // A new EasyAdapter over mPosts is set only when Tools.notifyListDataSetChanged returns
        // false.
        if (!Tools.notifyListDataSetChanged(mListView))
            mListView.setAdapter(new EasyAdapter(mParentActivity, PostViewHolder.class, mPosts));
    }

    @Subscribe
    public void onReceivePost(Post post) {
        // Every entry with a matching id is replaced and the list is notified. With no match,
        // nothing changes.
        for (int i = 0; i < mPosts.size(); ++i) {
            if (mPosts.get(i).getId().equals(post.getId())) {
                mPosts.set(i, post);
                Tools.notifyListDataSetChanged(mListView);
            }
        }
    }
}
