/*
 * Shows the logged-in user's topics in a pull-to-refresh list, fetched 20 at a time. initViews
 * binds the list, attaches the adapter and starts the first load. Pulling down reloads from the
 * top, and pulling up fetches the page after the mMaxId cursor. Every request goes through
 * getData. Its callbacks read a Boolean kept in the list's view tag to tell the first load, which
 * drives the full-screen loading and retry views, from later pulls, which only end the refresh
 * animation.
 */
package com.norvino.mengkou.ui.activity;

import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Topic;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.HomeTopicAdapter;

import java.util.List;

public class UserTopicActivity extends BaseTopActivity implements OnRefreshListener2<ListView> {

    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;

    private HomeTopicAdapter mAdapter;
    /**
     * Paging cursor: after each non-empty response it holds the sort id of the last topic
     * received, and pull-up sends it back to fetch the following page.
     */
    private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    @Override
    protected void initTop() {
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_common_pulltorefresh_list);
    }

    @Override
    protected void initViews() {
        // Must run before mPtrView is used, because binding is what fills that field.
        ButterKnife.bind(this);

        mPtrView.setOnRefreshListener(this);
        //禁用上拉下拉
        mPtrView.setMode(Mode.DISABLED);
        //显示预加载界面
        mPtrView.setTag(false);

        mAdapter = new HomeTopicAdapter(this);
        mPtrView.setAdapter(mAdapter);

        // Retry reloads from the top with the default cursor, the same call initViews makes.
        setOnRetryListener(new BaseUIActivity.OnRetryListener() {
            @Override
            public void onRetry() {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        });

        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(mMaxId, 2);
    }

    // refresh: 1 = reload from the top, 2 = load the next page
    private void getData(String maxId, final int refresh) {
        // Asks for 20 of the logged-in user's topics after maxId; this 20 must match the checks in
        // onComplete that treat a shorter page as the last one.
        AgnettyFuture future = OuerApplication.mOuerFuture.userTopic(maxId, "0",
                20, OuerApplication.mUser.getUserId(), new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult future) {
                boolean tag = (boolean) mPtrView.getTag();
                // A false tag means no load has completed yet, so the whole screen shows the
                // loading view; later pulls already show their own refresh indicator.
                if (!tag) {
                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult future) {
                super.onComplete(future);

                // The first successful response flips the tag to true, and from then on every
                // callback only ends the pull animation instead of switching screens.
                boolean tag = (boolean) mPtrView.getTag();
                if (!tag) {
                    //更改头状态显示
                    mPtrView.setTag(true);
                    //界面加载
                    setLoading(false);
                } else {
                    //下拉刷新完成
                    mPtrView.onRefreshComplete();
                }

                List<Topic> datas = (List<Topic>) future.getAttach();
                // A reload replaces the adapter's list; an empty reply instead clears it, shows
                // the empty-data text, blocks both pull directions and leaves mMaxId unchanged.
                if (refresh == 1) {
                    if (UtilList.isEmpty(datas)) {
                        //只有顶部刷新 不需要更新maxid
                        //设置禁用刷新模式
                        mPtrView.setMode(Mode.DISABLED);
                        //设置为空数据
                        setEmptyText(R.string.common_empty_data);
                        //清空列表
                        mAdapter.clearAll();
                    } else {
                        int count = UtilList.getCount(datas);
                        if (count != 0) {
                            //更新maxid
                            Topic anno = datas.get(count - 1);
                            mMaxId = anno.getSortId();
                        }
                        // A full page may have more after it, so both directions stay on; e.g. 20
                        // topics give BOTH, while 7 give PULL_FROM_START only, which stops further
                        // pull-up.
                        if (count < 20) {
                            mPtrView.setMode(Mode.PULL_FROM_START);
                        } else {
                            mPtrView.setMode(Mode.BOTH);
                        }
                        mAdapter.setList(datas);
                    }
                } else {
                    // Next-page path: rows are appended and the cursor moves to the last new
                    // topic; a short page switches off pull-up, while a full page keeps the
                    // current mode.
                    int count = UtilList.getCount(datas);
                    if(count != 0){
                        //更新maxid
                        Topic topic = datas.get(count - 1);
                        mMaxId = topic.getSortId();
                    }
                    if (count < 20) {
                        mPtrView.setMode(Mode.PULL_FROM_START);
                    }
                    mAdapter.addList(datas);
                }

            }

            @Override
            public void onNetUnavaiable(AgnettyResult future) {
                super.onNetUnavaiable(future);

                boolean tag = (boolean) mPtrView.getTag();
                // If the first load fails the tag is still false, so the retry view appears and
                // the retry goes through the full-screen loading path again.
                if (!tag) {
                    //显示重试界面
                    setRetry(true);
                } else {
                    //下拉刷新完成
                    mPtrView.onRefreshComplete();
                }
            }

            @Override
            public void onException(AgnettyResult future) {
                super.onException(future);

                // Handled the same way as an unavailable network.
                boolean tag = (boolean) mPtrView.getTag();
                if (!tag) {
                    //显示重试界面
                    setRetry(true);
                } else {
                    //下拉刷新完成
                    mPtrView.onRefreshComplete();
                }
            }
        });
        attachDestroyFutures(future);
    }
}
