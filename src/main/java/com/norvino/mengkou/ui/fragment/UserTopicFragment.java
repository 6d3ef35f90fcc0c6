/*
 * Lists the topics of the user given by the userId argument in a pull-to-refresh list, 20 per
 * page, paging by each topic's sort id. A Boolean kept in mPtrView's tag records whether content
 * is already on screen. While it is false, requests show the full-page loading and retry states;
 * once it is true, they use the list's own refresh indicator. For the signed-in user, the first
 * page is read from and saved to a per-user cache, and a TOPIC_FOLLOW_ACTION broadcast reloads
 * that page.
 */
package com.norvino.mengkou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Topic;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.HomeTopicAdapter;

import java.util.List;

public class UserTopicFragment extends BaseFullFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /** 下拉刷新控件 */
    @Bind(R.id.common_pulltorefresh_id_list) PullToRefreshListView mPtrView;
    /** 参数：用户ID及类型 */
    private String mUserId;
    /**
     * mType 1 selects the message-style layout; any other value selects the common one.
     */
    private int mType;
    /**
     * Paging cursor holding the sort id of the last loaded topic, sent on pull-up.
     */
    private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;
    /** 适配器 */
    private HomeTopicAdapter mAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Arguments must be set. A missing type reads as 0 and selects the common layout, and a
        // missing userId leaves mUserId null, which never equals the signed-in user's id, so no
        // cache is used.
        mUserId = getArguments().getString("userId");
        mType = getArguments().getInt("type");
    }

    @Override
    protected void initLayout() {
        // Depends on init having already set mType.
        if(mType == 1) {
            setContentView(R.layout.layout_common_message_pulltorefresh_list);
        }
        else {
            setContentView(R.layout.layout_common_pulltorefresh_list);
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, getView());

        registerAction("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_FOLLOW_ACTION");

        mPtrView.setOnRefreshListener(this);
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The tag must hold a Boolean before any getData callback runs, because those callbacks
        // cast and unbox it directly.
        mPtrView.setTag(false);

        mAdapter = new HomeTopicAdapter(mActivity);
        mPtrView.setAdapter(mAdapter);

        List<Topic> datas = null;
        // Only the signed-in user's own topics use the cache; other users always start from the
        // loading state.
        if(OuerApplication.mUser.getUserId().equals(mUserId)) {
            datas = (List<Topic>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.UserTopicCache.class, OuerApplication.mUser.getUserId()).getData();
        }

        if(UtilList.isNotEmpty(datas)) {
            mAdapter.setList(datas);
            // Cached content counts as shown, so the coming request updates quietly through the
            // pull indicator.
            mPtrView.setTag(true);
            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else {
            mPtrView.setTag(false);
            // The retry hook is installed only when nothing is shown, which matches the cases
            // where failures call setRetry.
            setOnRetryListener(new BaseUIFragment.OnRetryListener() {
                @Override
                public void onRetry() {
                    getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
                }
            });
        }

        // A first page is requested whether or not cached content was shown.
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        String action = intent.getAction();

        if("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_FOLLOW_ACTION".equals(action)) {
            // Following or unfollowing a topic changes this list, so the first page is reloaded.
            getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(mMaxId, 2);
    }

    private void getData(final String maxId, final int direction) {
        AgnettyFuture future = OuerApplication.mOuerFuture.userTopic(maxId, "0", 20, mUserId, new OuerFutureListener(mActivity) {
            @Override
            public void onStart(AgnettyResult result) {
                // The full-page loading state appears only when no content is on screen yet.
                boolean flag = (Boolean) mPtrView.getTag();
                if(!flag) {
                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                boolean flag = (Boolean) mPtrView.getTag();
                // The first completed request flips the tag to true, so later loads and failures
                // use the pull indicator instead.
                if(!flag) {
                    mPtrView.setTag(true);
                    setLoading(false);
                }
                else {
                    mPtrView.onRefreshComplete();
                }

                List<Topic> datas = (List<Topic>) result.getAttach();
                if(direction == 1) {
                    if(OuerApplication.mUser.getUserId().equals(mUserId)) {
                        OuerApplication.mCacheFactory.getCache(DataCacheImpl.UserTopicCache.class, OuerApplication.mUser.getUserId()).save(datas);
                    }

                    // An empty first page turns pulling off, shows the empty text and clears any
                    // cached rows still on screen.
                    if(UtilList.isEmpty(datas)) {
                        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                        setEmptyText(R.string.user_collection_topic_empty);
                        mAdapter.clearAll();
                    }
                    else {
                        // Example: a page of 20 topics sets mMaxId to the 20th sort id and enables
                        // BOTH, while a page of 8 leaves only pull-down.
                        int count = UtilList.getCount(datas);
                        if(count != 0) {
                            mMaxId = datas.get(count - 1).getSortId();
                        }
                        if(count < 20) {
                            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        else {
                            mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        mAdapter.setList(datas);
                    }
                }
                else {
                    int count = UtilList.getCount(datas);
                    if(count != 0) {
                        mMaxId = datas.get(count - 1).getSortId();
                    }
                    // A short next page turns pull-up off; a full one leaves BOTH in place.
                    if(count < 20) {
                        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    mAdapter.addList(datas);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);

                boolean flag = (Boolean) mPtrView.getTag();
                // Before any content has been shown, a failure switches to the retry state, whose
                // listener reloads the first page; after that, a failure only stops the indicator.
                if(!flag) {
                    setRetry(true);
                }
                else {
                    mPtrView.onRefreshComplete();
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                boolean flag = (Boolean) mPtrView.getTag();
                if(!flag) {
                    setRetry(true);
                }
                else {
                    mPtrView.onRefreshComplete();
                }
            }
        });
        attachDestroyFutures(future);
    }
}
