/*
 * Shows one user's videos as a paged pull-to-refresh list, requesting 20 items per page through
 * the app's future service. When the viewed user is the signed-in one, the list is first filled
 * from a per-user cache and each fresh first page is saved back to it. The list view's tag holds a
 * Boolean shared by initViews and every getData callback: false means no data has been shown yet,
 * so the full-screen loading and retry views are used, and true means only the pull indicator is
 * reset. Broadcasts about follows, collections, likes and comments change matching adapter items
 * in place, and the share buttons act on the item last passed to showShareDialog.
 */
package com.norvino.mengkou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.UserVideoAdapter;
import com.norvino.mengkou.ui.base.BaseSocialShareFullFragment;
import com.norvino.mengkou.ui.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class UserVideoFragment extends BaseSocialShareFullFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Bound in initViews, so every other member that touches the list depends on initViews having
     * run first.
     */
    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;

    private UserVideoAdapter mAdapter;
    private String           mUserId;
    /**
     * Zero-based index of the last page loaded: reset to 0 on each first-page result and raised by
     * one for each appended page, so a pull-up requests mPage + 1.
     */
    private int              mPage = 0;

    /**
     * Item chosen by showShareDialog and read by onClick when a share target is tapped.
     */
    private Follow mShareFollow;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Whose videos are listed; comparing it with the signed-in user's id decides whether the
        // cache is read and written.
        mUserId = getArguments().getString("userId");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_common_message_pulltorefresh_list);
    }

    @Override
    protected void initViews() {

        ButterKnife.bind(this, getView());

        mPtrView.setOnRefreshListener(this);
        // Pulling stays off until a result arrives; onComplete in getData then picks
        // PULL_FROM_START or BOTH.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The tag must already be a Boolean before any getData callback unboxes it.
        mPtrView.setTag(false);

        mAdapter = new UserVideoAdapter(mActivity, this);
        mPtrView.setAdapter(mAdapter);

        List<Follow> datas = null;

        // Only the signed-in user's own list is cached, keyed by their id, so any other user's
        // list starts empty.
        if (OuerApplication.mUser.getUserId().equals(mUserId)) {
            datas = (List<Follow>) OuerApplication.mCacheFactory.getCache(
                    DataCacheImpl.UserVideoCache.class, OuerApplication.mUser.getUserId())
                    .getData();
        }

        // With cached items the list shows at once and is marked populated, so the fetch below
        // refreshes through the pull indicator instead of the loading view.
        if (UtilList.isNotEmpty(datas)) {
            mAdapter.setList(datas);
            mPtrView.setTag(true);
            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPtrView.setTag(false);

            // Without cached items, a failed first fetch shows the retry view, and retrying
            // re-runs the first-page request.
            setOnRetryListener(new BaseUIFragment.OnRetryListener() {

                @Override
                public void onRetry() {
                    getData(0, 1);
                }
            });
        }

        // Fetches page 0 as a replacing load (direction 1) even when cached items are already on
        // screen.
        getData(0, 1);

        // These four actions are exactly the ones onReceive handles.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        if ("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION".equals(intent.getAction())) { // 关注或取消关注
            FollowReq req = (FollowReq) intent
                    .getSerializableExtra("follow");

            // Every item whose user id equals the request's target id gets the new follow state.
            List<Follow> datas = mAdapter.getData();

            if (UtilList.isNotEmpty(datas)) {
                for (Follow follow : datas) {
                    User user = follow.getUser();

                    if (user.getUserId().equals(req.getTargetId())) {
                        user.setInterested(req.isChecked());
                    }
                }
            }

            // Redraws even when nothing matched or the list is empty.
            mAdapter.notifyDataSetChanged();
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION".equals(intent.getAction())) { // 收藏操作
            // Starts a first-page reload and also marks the item with the broadcast id as
            // collected in the current data.
            getData(0, 1);

            String id = intent.getStringExtra("id");

            List<Follow> datas = mAdapter.getData();

            if (UtilList.isNotEmpty(datas)) {
                for (Follow follow : datas) {
                    if (follow.getId().equals(id)) {
                        follow.setCollected(true);
                    }
                }
            }
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION".equals(intent
                .getAction())) { // 晒单点赞操作
            ShareOrderLikeReq req = (ShareOrderLikeReq) intent
                    .getSerializableExtra("like");

            List<Follow> datas = mAdapter.getData();

            // Set when any item matches, so the list is redrawn only if something changed.
            boolean flag = false;

            if (UtilList.isNotEmpty(datas)) {
                for (Follow follow : datas) {
                    if (follow.getId().equals(req.getId())) {
                        follow.setLiked(req.isCheck());
                        // The like count follows the toggle: checking adds one and unchecking
                        // removes one, so a count of 5 becomes 6 on like and 4 on unlike.
                        if (req.isCheck()) {
                            follow.setFaverNum(follow.getFaverNum() + 1);
                        } else {
                            follow.setFaverNum(follow.getFaverNum() - 1);
                        }

                        flag = true;
                    }
                }
            }

            if (flag) {
                mAdapter.notifyDataSetChanged();
            }
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION".equals(intent
                .getAction())) { // 晒单评论操作
            String id = intent.getStringExtra("id");

            List<Follow> datas = mAdapter.getData();

            if (UtilList.isNotEmpty(datas)) {
                for (Follow follow : datas) {
                    if (follow.getId().equals(id)) {
                        // Each comment broadcast adds exactly one to the matching item's count.
                        follow.setCommentNum(follow.getCommentNum() + 1);
                    }
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads from page 0 and replaces the list.
        getData(0, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the page after the last one loaded; after two appended pages mPage is
        // 2, so page 3 is requested.
        getData(mPage + 1, 2);
    }

    /**
     * Direction 1 is a first-page load that replaces the list and may update the cache; any other
     * value appends the page. The tag read in each callback chooses between the full-screen states
     * and the pull indicator.
     */
    private void getData(final int page, final int direction) {

        AgnettyFuture future = OuerApplication.mOuerFuture.userVideo(page,
                20, mUserId, new OuerFutureListener(
                mActivity) {

            @Override
            public void onStart(AgnettyResult result) {

                // The full-screen loading view appears only before any data is displayed.
                boolean flag = (Boolean) mPtrView.getTag();

                if (!flag) { // 初始状态

                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                boolean flag = (Boolean) mPtrView.getTag();

                if (!flag) { // 初始状态

                    // Set even when the page turns out empty, so later loads and failures use the
                    // pull indicator.
                    mPtrView.setTag(true);
                    setLoading(false);
                } else {

                    mPtrView.onRefreshComplete();
                }

                List<Follow> datas = (List<Follow>) result.getAttach();

                if (direction == 1) {

                    // Only the signed-in user's own first page is saved, replacing what initViews
                    // read from the cache.
                    if (OuerApplication.mUser.getUserId().equals(mUserId)) {
                        OuerApplication.mCacheFactory.getCache(
                                DataCacheImpl.UserVideoCache.class,
                                OuerApplication.mUser.getUserId()).save(datas);
                    }

                    mPage = 0;

                    // An empty first page disables pulling, shows the empty text and clears any
                    // cached items that were on screen.
                    if (UtilList.isEmpty(datas)) {
                        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);

                        setEmptyText(R.string.user_collection_video_empty);

                        mAdapter.clearAll();
                    } else {
                        // A short first page means no more pages: 12 items gives PULL_FROM_START,
                        // while a full 20 gives BOTH so pull-up can load page 1.
                        if (UtilList.getCount(datas) < 20) {
                            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                        mAdapter.setList(datas);
                    }

                } else {
                    // An appended page shorter than 20 ends paging by dropping pull-up; a full
                    // page leaves the mode as it was.
                    if (UtilList.getCount(datas) < 20) {
                        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // Advanced only on success, so a failed pull-up asks for the same page next
                    // time.
                    mPage += 1;

                    mAdapter.addList(datas);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);

                boolean flag = (Boolean) mPtrView.getTag();

                // Before any data is shown a network failure brings up the retry view; afterwards
                // the pull indicator is stopped and the current list stays.
                if (!flag) { // 初始状态

                    setRetry(true);
                } else {

                    mPtrView.onRefreshComplete();
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                boolean flag = (Boolean) mPtrView.getTag();

                // Same split as a network failure: retry view before first data, otherwise only
                // the pull indicator is stopped.
                if (!flag) { // 初始状态

                    setRetry(true);
                } else {

                    mPtrView.onRefreshComplete();
                }
            }
        });

        attachDestroyFutures(future);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // These ids are the share targets of the dialog opened by showShareDialog; each shares
        // mShareFollow to its matching platform.
        switch (v.getId()) {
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

    private void shareOrder(SHARE_MEDIA platform, Follow follow) {

        // The first image becomes the share thumbnail when the item has images, otherwise the
        // video cover; the title is the app name, the text the item's content and the link its
        // share URL.
        if (UtilList.isNotEmpty(follow.getImageArray())) {
            share(platform,
                    getString(R.string.app_name),
                    follow.getContent(),
                    follow.getShareUrl(),
                    ((Image) follow.getImageArray().get(0))
                            .getUrl());
        } else {
            share(platform,
                    getString(R.string.app_name),
                    follow.getContent(),
                    follow.getShareUrl(),
                    follow.getVideoCover());
        }
    }

    public void showShareDialog(Follow follow) {
        // Stored before the dialog opens because the dialog is given this fragment, whose onClick
        // reads mShareFollow.
        mShareFollow = follow;
        ShareDialog dialog = new ShareDialog(
                mActivity, this);
        dialog.showAtLocation(mPtrView, Gravity.CENTER, 0, 0);
    }
}
