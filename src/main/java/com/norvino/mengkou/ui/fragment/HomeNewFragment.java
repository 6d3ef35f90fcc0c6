/*
 * Shows the home feed as a pull-to-refresh grid of Follow posts, with hot posts pinned at the top.
 * A refresh first fetches hot posts in hotPost and flags them hot, then calls getData with the
 * default max id; getData puts them in front of the first page, caches the result and sets the
 * pull mode. Pulling up calls getData with the last item's id to append the next page of 20. The
 * grid's tag is a Boolean that every callback reads: until the first page arrives it is false, and
 * loading and failures use the full-screen loader and retry view; after that only the pull
 * animation is ended. Broadcasts for follow, like, comment and interest update matching posts in
 * the adapter's list in place, and showShareDialog stores the chosen post so onClick can share it
 * to the tapped platform.
 */
package com.norvino.mengkou.ui.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.FollowReq;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.HomeNewAdapter;
import com.norvino.mengkou.ui.base.BaseSocialShareFullFragment;
import com.norvino.mengkou.ui.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class HomeNewFragment extends BaseSocialShareFullFragment implements PullToRefreshBase.OnRefreshListener2<GridView>,
        AbsListView.OnScrollListener {

    @Bind(R.id.common_pulltorefresh_id_grid)
    PullToRefreshGridView mPtrView;
    @Bind(R.id.home_id_back_top)
    ImageView mIvBack;

    private HomeNewAdapter mAdapter;

    /**
     * Post picked in showShareDialog, which onClick reads for every share button, so
     * showShareDialog has to run before any share click.
     */
    private Follow mShareFollow;

    /**
     * Id of the last item in the shown list; getData updates it after each page, and
     * onPullUpToRefresh sends it to fetch the items that follow.
     */
    private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    /**
     * Hot posts from the latest hotPost call, each flagged hot; getData puts them in front of
     * every first page, so they are also cached and counted in the page-size check.
     */
    private List<Follow> mHotFollows;

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_home_follow);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {
        ButterKnife.bind(this, getView());
        mPtrView.setOnRefreshListener(this);
        mPtrView.setOnScrollListener(this);
        // Pulling stays off and the tag stays false until a page is shown, so the first hotPost
        // shows the full-screen loader.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setTag(false);
        mAdapter = new HomeNewAdapter(mActivity, this);
        mPtrView.setAdapter(mAdapter);

        // Shows the cached feed at once if there is one. The tag then becomes true, so the fetch
        // that follows only ends the pull animation instead of showing the loader or retry view.
        List<Follow> list = (List<Follow>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.HomeNewCache.class).getData();
        if (UtilList.isNotEmpty(list)) {
            mAdapter.setList(list);
            mPtrView.setTag(true);
            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPtrView.setTag(false);
            // With nothing cached, a failed first load shows the retry view, and a retry starts
            // again from hotPost.
            setOnRetryListener(new BaseUIFragment.OnRetryListener() {
                @Override
                public void onRetry() {
                    hotPost();
                }
            });
        }
        // Fresh data is fetched even when cached posts are already on screen.
        hotPost();

        //注册关注广播
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION");
        //注册喜欢广播
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION");
        //注册评论广播
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION");
        //注册感兴趣广播
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        //关注
        if ("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION".equals(intent.getAction())) {
            // Sets the interested flag on every post whose author matches the target id, so
            // several posts by one author all change; the grid is redrawn even when nothing
            // matched.
            FollowReq followReq = (FollowReq) intent.getSerializableExtra("follow");
            List<Follow> list = mAdapter.getData();
            if (UtilList.isNotEmpty(list)) {
                for (Follow follow : list) {
                    User user = follow.getUser();
                    if (user.getUserId().equals(followReq.getTargetId())) {
                        user.setInterested(followReq.isChecked());
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        //感兴趣
        else if ("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION".equals(intent.getAction())) {
            // Marks matching posts collected. No redraw is asked for here, so the flag shows when
            // those rows are next bound by the adapter.
            String id = intent.getStringExtra("id");
            List<Follow> list = mAdapter.getData();
            if (UtilList.isNotEmpty(list)) {
                for (Follow follow : list) {
                    if (follow.getId().equals(id)) {
                        follow.setCollected(true);
                    }
                }
            }
        }
        //赞
        else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION".equals(intent.getAction())) {
            // Mirrors a like or an unlike: checked adds one to the count and unchecked takes one
            // off, so 5 becomes 6 or 4. The grid is redrawn only if some post matched.
            ShareOrderLikeReq reqBean = (ShareOrderLikeReq) intent.getSerializableExtra("like");
            List<Follow> list = mAdapter.getData();
            boolean isChange = false;
            if (UtilList.isNotEmpty(list)) {
                for (Follow follow : list) {
                    if (follow.getId().equals(reqBean.getId())) {
                        follow.setLiked(reqBean.isCheck());
                        if (reqBean.isCheck()) {
                            follow.setFaverNum(follow.getFaverNum() + 1);
                        } else {
                            follow.setFaverNum(follow.getFaverNum() - 1);
                        }
                        isChange = true;
                    }
                }
            }
            if (isChange) {
                mAdapter.notifyDataSetChanged();
            }
        }
        //评论
        else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION".equals(intent.getAction())) {
            // Each comment broadcast adds one to the comment count of the matching post, with no
            // redraw.
            String id = intent.getStringExtra("id");
            List<Follow> list = mAdapter.getData();
            if (UtilList.isNotEmpty(list)) {
                for (Follow follow : list) {
                    if (follow.getId().equals(id)) {
                        follow.setCommentNum(follow.getCommentNum() + 1);
                    }
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
        // Pull-down goes through hotPost, so the hot posts are fetched again along with the first
        // page.
        hotPost();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
        // Direction 2 makes getData append the page after mMaxId instead of replacing the list.
        getData(mMaxId, 2);
    }

    /**
     * @param direction 1表示下拉刷新，2表示上啦加载
     */
    private void getData(final String maxId, final int direction) {
        // Asks for a page of up to 20 posts after maxId; the same 20 is the threshold used below
        // to decide whether another page may exist.
        AgnettyFuture future = OuerApplication.mOuerFuture.getHomeNewList(maxId, "0",
                20, new OuerFutureListener(mActivity) {

                    // Left empty because on a first load hotPost's onStart has already shown the
                    // loader; direction 1 is only ever reached from hotPost.
                    @Override
                    public void onStart(AgnettyResult result) {
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        // A false tag means this is the first page: set the tag to true and hide
                        // the full-screen loader. Otherwise only the pull animation is stopped.
                        boolean isRefresh = (Boolean) mPtrView.getTag();
                        if (!isRefresh) {
                            mPtrView.setTag(true);
                            setLoading(false);
                        } else {
                            mPtrView.onRefreshComplete();
                        }
                        List<Follow> list = (List<Follow>) result.getAttach();
                        //下拉刷新
                        if (direction == 1) {
                            // A null result still becomes a list, so hot posts can be put in front
                            // of it; with neither hot nor regular posts, the empty text is shown.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            if (mHotFollows != null) {
                                list.addAll(0, mHotFollows);
                            }
                            // The combined list, hot posts included, is the cache that initViews
                            // shows on the next start.
                            OuerApplication.mCacheFactory.getCache(DataCacheImpl.HomeNewCache.class).save(list);
                            if (UtilList.isEmpty(list)) {
                                mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                                setEmptyText(R.string.common_empty_data);
                                mAdapter.clearAll();
                            } else {
                                int count = UtilList.getCount(list);
                                if (count != 0) {
                                    // The cursor is the last item's id. It is a regular post's id
                                    // unless only hot posts came back.
                                    mMaxId = list.get(count - 1).getId();
                                }
                                // Fewer than 20 means no further page, so only pull-down stays on.
                                // The count includes hot posts, so 3 hot plus 17 new gives 20 and
                                // pull-up is turned on too.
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
                            // A page shorter than 20 turns pull-up off, and an empty page leaves
                            // mMaxId as it was.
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
                        // A failure before any page is shown switches to the retry view; after
                        // that the current list stays and only the pull animation stops.
                        boolean isRefresh = (Boolean) mPtrView.getTag();
                        if (!isRefresh) {
                            setRetry(true);
                        } else {
                            mPtrView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        boolean isRefresh = (Boolean) mPtrView.getTag();
                        // Handled the same way as a network failure.
                        if (!isRefresh) {
                            setRetry(true);
                        } else {
                            mPtrView.onRefreshComplete();
                        }
                    }
                });
        attachDestroyFutures(future);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.share_id_qq:
                shareOrder(SHARE_MEDIA.QQ, mShareFollow);
                break;
            case R.id.share_id_qzone:
                shareOrder(SHARE_MEDIA.QZONE, mShareFollow);
                break;
            case R.id.share_id_wechat:
                shareOrder(SHARE_MEDIA.WEIXIN, mShareFollow);
                break;
            case R.id.share_id_circle:
                shareOrder(SHARE_MEDIA.WEIXIN_CIRCLE, mShareFollow);
                break;
            case R.id.share_id_sina:
                shareOrder(SHARE_MEDIA.SINA, mShareFollow);
                break;
        }
    }

    /**
     * 分享
     *
     * @param share_media
     */
    private void shareOrder(SHARE_MEDIA share_media, Follow follow) {
        // The first image is the share thumbnail; a post with no images uses its video cover
        // instead.
        if (UtilList.isNotEmpty(follow.getImageArray())) {
            share(share_media, getString(R.string.app_name), follow.getContent(), follow.getShareUrl(), ((Image) follow.getImageArray().get(0)).getUrl());
        } else {
            share(share_media, getString(R.string.app_name), follow.getContent(), follow.getShareUrl(), follow.getVideoCover());
        }
    }

    /**
     * 展示分享栏
     */
    public void showShareDialog(Follow orderBean) {
        // Stored before the dialog opens; the dialog is given this fragment, and onClick shares
        // whatever post is stored here.
        mShareFollow = orderBean;
        ShareDialog dialog = new ShareDialog(mActivity, this);
        dialog.showAtLocation(mPtrView, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.home_id_back_top)
    public void backTop() {
        // Scrolls the inner GridView straight back to its first item.
        mPtrView.getRefreshableView().setSelection(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The button shows once the first visible item is past index 6, for example at 7, and
        // hides again at 6 or below.
        if (firstVisibleItem > 6) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.INVISIBLE);
        }
    }

    private void hotPost() {
        // Fetches hot posts first and then chains into the first page. If this request fails, the
        // chain stops and getData is not called.
        AgnettyFuture future = OuerApplication.mOuerFuture.newhotPost(new OuerFutureListener(mActivity) {
            @Override
            public void onStart(AgnettyResult result) {
                // The full-screen loader appears only when nothing is shown yet; getData's
                // onComplete hides it.
                boolean isRefresh = (Boolean) mPtrView.getTag();
                if (!isRefresh) {
                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                mHotFollows = (List<Follow>) result.getAttach();
                if (UtilList.isNotEmpty(mHotFollows)) {
                    for (Follow follow : mHotFollows) {
                        follow.setHot(true);
                    }
                }
                // Runs even when no hot posts came back, so the regular feed still loads.
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                boolean isRefresh = (Boolean) mPtrView.getTag();
                if (!isRefresh) {
                    setRetry(true);
                } else {
                    mPtrView.onRefreshComplete();
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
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
