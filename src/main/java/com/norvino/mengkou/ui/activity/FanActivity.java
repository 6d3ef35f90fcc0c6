/*
 * Shows the users returned by fansList for the "userId" intent extra in a pull-to-refresh list, 20
 * at a time. Direction 1 reloads from the "-1" cursor, and direction 2 appends from mMaxId, the
 * sortId of the last user received. The list view's tag holds a Boolean that stays false until the
 * first successful load. That tag decides whether callbacks drive the full-screen loading and
 * retry states or just end the pull gesture.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.CommonFollowAdapter;

import java.util.List;

public class FanActivity extends BaseTopActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {


    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;
    private CommonFollowAdapter mAdapter;
    private String mUserId;
    /**
     * Cursor for load-more, updated from each non-empty response; reloads ignore it and always
     * pass "-1".
     */
    private String mMaxId = "-1";

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        this.mUserId = this.getIntent().getStringExtra("userId");
    }

    @Override
    protected void initTop() {
        this.setNavigation(R.drawable.common_ic_left_nav);
        this.setTitle(R.string.fan_title);
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.layout_common_pulltorefresh_list);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        this.mPtrView.setOnRefreshListener(this);
        // Pulling starts disabled; onComplete sets the real mode once data arrives.
        this.mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The tag records whether the first load has finished
        this.mPtrView.setTag(false);
        this.mAdapter = new CommonFollowAdapter(this);
        this.mPtrView.setAdapter(this.mAdapter);

        this.setOnRetryListener(new BaseUIActivity.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry restarts from the top, the same as a pull-down.
                FanActivity.this.getData("-1", 1);
            }
        });
        // The tag must be set before this first load, since every callback casts it to Boolean.
        // The load starts 500 ms after the views are set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData("-1", 1);
            }
        }, 500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData("-1", 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(mMaxId, 2);
    }

    private void getData(String maxId, final int direction) {
        // Direction 1 sends "up" and any other value sends "down"; 20 is the page size that the
        // count < 20 checks below compare against.
        AgnettyFuture future = OuerApplication.mOuerFuture.fansList(this.mUserId, maxId, direction == 1 ? "up" : "down", 20, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                // Only the first load uses the full-screen loading state; later loads are shown by
                // the pull indicator.
                boolean isInited = (Boolean) FanActivity.this.mPtrView.getTag();
                if (!isInited) {
                    FanActivity.this.setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // The first success flips the tag to true and hides the loading state; after that,
                // each result just ends the pull animation.
                boolean isInited = (Boolean) FanActivity.this.mPtrView.getTag();
                if (!isInited) {
                    FanActivity.this.mPtrView.setTag(true);
                    FanActivity.this.setLoading(false);
                } else {
                    FanActivity.this.mPtrView.onRefreshComplete();
                }
                List<User> datas = (List<User>) result.getAttach();
                if (direction == 1) {
                    // An empty reload turns pulling off, shows the empty text and clears the old
                    // rows.
                    if (UtilList.isEmpty(datas)) {
                        FanActivity.this.mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                        FanActivity.this.setEmptyText(R.string.common_empty_data);
                        FanActivity.this.mAdapter.clearAll();
                    } else {
                        int count = UtilList.getCount(datas);
                        if (count != 0) {
                            FanActivity.this.mMaxId = datas.get(count - 1).getSortId();
                        }
                        // A short page means nothing more to load. A reload of 20 users enables
                        // both directions, while one of 12 allows only pull-down refresh.
                        if (count < 20) {
                            FanActivity.this.mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            FanActivity.this.mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        FanActivity.this.mAdapter.setList(datas);
                    }
                } else {
                    // Load-more appends the page. With 7 users the mode drops to pull-down only,
                    // and with 20 it stays as it was. An empty page leaves mMaxId unchanged.
                    int count = UtilList.getCount(datas);
                    if (count != 0) {
                        FanActivity.this.mMaxId = datas.get(count - 1).getSortId();
                    }
                    if (count < 20) {
                        FanActivity.this.mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    FanActivity.this.mAdapter.addList(datas);
                }

            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                // Before the first success, a network failure shows the retry state; afterwards it
                // only ends the pull and keeps the rows already shown.
                boolean isInited = (Boolean) FanActivity.this.mPtrView.getTag();
                if (!isInited) {
                    FanActivity.this.setRetry(true);
                } else {
                    FanActivity.this.mPtrView.onRefreshComplete();
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                // Other failures follow the same rule as a network failure.
                boolean isInited = (Boolean) FanActivity.this.mPtrView.getTag();
                if (!isInited) {
                    FanActivity.this.setRetry(true);
                } else {
                    FanActivity.this.mPtrView.onRefreshComplete();
                }
            }
        });
        this.attachDestroyFutures(future);
    }
}
