/*
 * Shows the home topic feed as a pull-to-refresh list that pages 20 topics at a time, keyed by the
 * last item's id. The first load runs one second after the views are set up. Pull-down reloads
 * from the default id and pull-up appends after mMaxId, both through getData. The list view's
 * Boolean tag records whether a page has been shown: before that, loading and failures use the
 * full-screen loader and retry view, and after it only the pull animation is ended. Broadcasts for
 * topic follow, like and new comment change matching topics in the adapter's list without asking
 * for a redraw.
 */
package com.norvino.mengkou.ui.fragment;

import android.content.Intent;
import android.os.Handler;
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
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.HomeTopicAdapter;

import java.util.List;

public class HomeTopicFragment extends BaseFullFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;

    private HomeTopicAdapter mAdapter;

    /**
     * Id of the last topic shown, which pull-up sends to fetch the following page.
     */
    private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_common_pulltorefresh_list);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, getView());
        mPtrView.setOnRefreshListener(this);
        // Pulling is off and the tag is false until the first page arrives, so getData shows the
        // full-screen loader meanwhile.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setTag(false);
        mAdapter = new HomeTopicAdapter(mActivity);
        mPtrView.setAdapter(mAdapter);
        // A retry reloads the first page from the default id.
        setOnRetryListener(new BaseUIFragment.OnRetryListener() {
            @Override
            public void onRetry() {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        });
        // The first request is posted one second later on a Handler tied to the current thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        }, 1000);

        //关注广播
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_FOLLOW_ACTION");
        //赞广播
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_FAVER_ACTION");
        //评论广播
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_ADD_COMMENT_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        //关注
        if ("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_FOLLOW_ACTION".equals(intent.getAction())) {
            // A follow broadcast sets the topic's liked flag. The flags in this method are only
            // ever set to true, never cleared.
            String id = intent.getStringExtra("id");
            List<Topic> list = mAdapter.getData();
            if (UtilList.isNotEmpty(list)) {
                for (Topic topic : list) {
                    if (topic.getId().equals(id)) {
                        topic.setLiked(true);
                    }
                }
            }
        }
        //赞
        else if ("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_FAVER_ACTION".equals(intent.getAction())) {
            String id = intent.getStringExtra("id");
            List<Topic> list = mAdapter.getData();
            if (UtilList.isNotEmpty(list)) {
                for (Topic topic : list) {
                    if (topic.getId().equals(id)) {
                        // Each like adds one to the count, so 12 becomes 13, even if the topic was
                        // already favered.
                        topic.setFavered(true);
                        topic.setFaverNum(topic.getFaverNum() + 1);
                    }
                }
            }
        }
        //评论
        else if ("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_ADD_COMMENT_ACTION".equals(intent.getAction())) {
            String id = intent.getStringExtra("id");
            List<Topic> list = mAdapter.getData();
            if (UtilList.isNotEmpty(list)) {
                for (Topic topic : list) {
                    if (topic.getId().equals(id)) {
                        // Each comment broadcast adds one to the matching topic's comment count.
                        topic.setCommentNum(topic.getCommentNum() + 1);
                    }
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Direction 1 replaces the whole list with a fresh first page.
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        getData(mMaxId, 2);
    }

    /**
     * @param direction 1表示下拉刷新，2表示上啦加载
     */
    private void getData(final String maxId, final int direction) {
        AgnettyFuture future = OuerApplication.mOuerFuture.getHomeTopicList(maxId, "0",
                20, new OuerFutureListener(mActivity) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        // Only the first load shows the full-screen loader; later loads already
                        // show the pull indicator.
                        boolean isRefresh = (Boolean) mPtrView.getTag();
                        if (!isRefresh) {
                            setLoading(true);
                        }
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        boolean isRefresh = (Boolean) mPtrView.getTag();
                        // A false tag marks the first page: set the tag to true and hide the
                        // loader. Otherwise only the pull animation is stopped.
                        if (!isRefresh) {
                            mPtrView.setTag(true);
                            setLoading(false);
                        } else {
                            mPtrView.onRefreshComplete();
                        }
                        List<Topic> list = (List<Topic>) result.getAttach();
                        //下拉刷新
                        if (direction == 1) {
                            // An empty first page turns pulling off, shows the empty text and
                            // clears whatever the adapter held.
                            if (UtilList.isEmpty(list)) {
                                mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                                setEmptyText(R.string.common_empty_data);
                                mAdapter.clearAll();
                            } else {
                                int count = UtilList.getCount(list);
                                if (count != 0) {
                                    mMaxId = list.get(count - 1).getId();
                                }
                                // A page of 12 leaves only pull-down on. Exactly 20 turns pull-up
                                // on, and a later empty page (count 0) turns it off again.
                                if (count < 20) {
                                    mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else {
                                    mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                mAdapter.setList(list);
                            }
                        }
                        //上啦加载
                        else {
                            // The next page is appended; a short page turns pull-up off, and an
                            // empty one leaves mMaxId as it was.
                            int count = UtilList.getCount(list);
                            if (count != 0) {
                                mMaxId = list.get(count - 1).getId();
                            }
                            if (count < 20) {
                                mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            mAdapter.addList(list);
                        }
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        boolean isRefresh = (Boolean) mPtrView.getTag();
                        // Before any page is shown, a failure switches to the retry view; after
                        // that only the pull animation is stopped.
                        if (!isRefresh) {
                            setRetry(true);
                        } else {
                            mPtrView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        // Handled the same way as a network failure.
                        boolean isRefresh = (Boolean) mPtrView.getTag();
                        if (!isRefresh) {
                            setRetry(true);
                        } else {
                            mPtrView.onRefreshComplete();
                        }
                    }
                });
        attachDestroyFutures(future);
    }

}
