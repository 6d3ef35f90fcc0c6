/*
 * Shows the hot feed: a ListView of posts under a header holding an auto-advancing banner pager
 * with one dot per banner and a horizontal game strip. onActivityCreated starts separate requests
 * for banners, games and the first post page, and later pages load when Tools' more-data listener
 * runs, each using mMaxId as its cursor. A Timer created in onResume and cancelled in onPause
 * moves the banner every five seconds. Posts arriving on the event bus replace matching list
 * entries.
 */
package com.norvino.mengkou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.GameViewHolder;
import com.norvino.mengkou.ViewHolder.PostViewHolder;
import com.norvino.mengkou.activity.MengXiuDetailActivity;
import com.norvino.mengkou.adapter.HotViewPagerAdapter;
import com.norvino.mengkou.common.Banner;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.Game;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.common.PostWithSortId;
import com.norvino.mengkou.utils.Tools;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;
import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class HotFragment extends BaseFragment {
    /**
     * The ButterKnife-bound views live in this header rather than in the main layout, which is why
     * bind targets it.
     */
    View mHeaderView;
    List<Game> mGames;

    ListView mListView;
    /**
     * The EasyAdapter holds this same list, so appending or replacing entries and then notifying
     * updates the rows without a new adapter.
     */
    List<Post> mNews;

    /**
     * Null until the banner response arrives; the timer task checks this before advancing.
     */
    List<Banner> mBanners;
    HotViewPagerAdapter mPagerAdapter;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Recreated on every resume, because a cancelled Timer cannot accept new tasks.
     */
    Timer mTimer;
    TimerTask mTask;

    @Bind(R.id.ll_indicator)
    LinearLayout mIndicatorLL;
    /**
     * Dot i matches page i, since initIndicator adds one dot per banner in list order.
     */
    List<ImageView> mDotsIV;

    @Bind(R.id.rv_game)
    RecyclerView mGameRV;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hot, null);
        mHeaderView = inflater.inflate(R.layout.hot_header, null);
        mListView = (ListView) view.findViewById(R.id.listView);
        // Older Android versions need the header added before setAdapter; the adapter is set later
        // in setNewsAdapter.
        mListView.addHeaderView(mHeaderView);
        mDotsIV = new ArrayList<>();
        ButterKnife.bind(this, mHeaderView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mParentActivity, MengXiuDetailActivity.class);
                // position 0 is the list header
                if (position < mListView.getHeaderViewsCount())
                    return;
                // Subtracts the single header: tapping position 3 opens mNews entry 2.
                intent.putExtra("id", mNews.get(position - 1).getId());
                startActivity(intent);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot, then marks the selected one, so one dot is focused at a time.
                for (ImageView imageView : mDotsIV) {
                    imageView.setImageResource(R.drawable.ic_page_indicator);
                }
                mDotsIV.get(position).setImageResource(R.drawable.ic_page_indicator_focused);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each run requests the page below the current mMaxId and appends it to mNews.
        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before getData so the response has a list to append to.
        mNews = new ArrayList<>();
        // The three requests are independent and may finish in any order.
        setBannerAdapter();
        setGameAdapter();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the pager change is posted
                // to the UI thread.
                mParentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int i = mViewPager.getCurrentItem();
                        if (mBanners != null) {
                            // Wraps from the last banner to the first: with 3 banners, item 2 goes
                            // to 0 and item 1 goes to 2.
                            if (i >= (mBanners.size() - 1))
                                i = 0;
                            else
                                ++i;
                            mViewPager.setCurrentItem(i);
                        }
                    }
                });
            }
        };
        // First move after 5000 ms, then one every 5000 ms.
        mTimer.schedule(mTask, 5000, 5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops scheduled runs; a Runnable already posted to the UI thread can still run once.
        mTimer.cancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    void setBannerAdapter() {
        Call<DataList<Banner>> call = mService.getBannerList();
        call.enqueue(new Callback<DataList<Banner>>() {
            @Override
            public void onResponse(Response<DataList<Banner>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response)) {
                    mBanners = response.body().getData();
                    // The adapter and dots are built only once banners arrive, so the pager stays
                    // empty until then.
                    mPagerAdapter = new HotViewPagerAdapter(mBanners, mParentActivity);
                    mViewPager.setAdapter(mPagerAdapter);
                    initIndicator();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    void initIndicator() {
        // One dot per banner with 15 px side margins, all starting unfocused until onPageSelected
        // marks the current one.
        for(Banner b : mBanners) {
            ImageView imageView = new ImageView(mParentActivity);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(15, 0, 15, 0);
            imageView.setLayoutParams(param);
            imageView.setImageResource(R.drawable.ic_page_indicator);
            mDotsIV.add(imageView);
            mIndicatorLL.addView(imageView);
        }
    }

    void setGameAdapter() {
        Call<DataList<Game>> call = mService.getGameList();
        call.enqueue(new Callback<DataList<Game>>() {
            @Override
            public void onResponse(Response<DataList<Game>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response)) {
                    mGames = response.body().getData();
                    LinearLayoutManager llm = new LinearLayoutManager(mParentActivity);
                    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    llm.offsetChildrenHorizontal(30);
                    mGameRV.setLayoutManager(llm);
                    // The adapter draws each Game with GameViewHolder in the horizontal row set up
                    // above.
                    EasyRecyclerAdapter<Game> adapter = new EasyRecyclerAdapter<Game>(mParentActivity, GameViewHolder.class, mGames);

                    mGameRV.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void getData() {
        // The first call sends BaseFragment's start values; later calls send the sortId saved from
        // the previous page.
        Call<DataList<PostWithSortId>> call = mService.getHotPostList(mMaxId, mMinId);
        call.enqueue(new Callback<DataList<PostWithSortId>>() {
            @Override
            public void onResponse(Response<DataList<PostWithSortId>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response)) {
                    List<PostWithSortId> posts = response.body().getData();
                    // Only the Post is kept; the sortIds are read just for the cursor below.
                    for (PostWithSortId postId : posts) {
                        mNews.add(postId.getPost());
                    }
                    // The last item's sortId becomes the upper bound for the next page. Example: a
                    // page ending at sortId 840 makes the next request ask below 840.
                    if (posts.size() > 0)
                        mMaxId = posts.get(posts.size()-1).getSortId();
                    setNewsAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void setNewsAdapter() {
        // When the notify helper returns false, a new EasyAdapter over mNews is installed;
        // otherwise the existing adapter already sees the appended posts.
        if (!Tools.notifyListDataSetChanged(mListView)) {
            mListView.setAdapter(new EasyAdapter<Post>(mParentActivity, PostViewHolder.class, mNews));
        }
    }

    @Subscribe
    public void onReceivePost(Post post) {
        // Delivered through the bus registered in BaseFragment.onCreate. Matches by id with
        // equals, replaces each matching entry and refreshes the list per match; a post not in the
        // list changes nothing.
        for (int i = 0; i < mNews.size(); ++i) {
            if (mNews.get(i).getId().equals(post.getId())) {
                mNews.set(i, post);
                Tools.notifyListDataSetChanged(mListView);
            }
        }
    }
}
