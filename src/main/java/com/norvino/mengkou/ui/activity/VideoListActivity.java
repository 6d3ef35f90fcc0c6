/*
 * Lists videos in a pull-to-refresh list, 20 per page, and lets the user share one to social
 * platforms. getData drives both the first full-screen load and later pulls, and a Boolean in the
 * list's view tag tells them apart. Pages are counted by index in mPage. Four broadcasts
 * registered in initViews update the follow, collect, like and comment state of rows the adapter
 * already holds. Sharing takes two steps: showShareDialog remembers a row in mShareFollow and
 * opens the dialog, then onClick shares that row to whichever platform button was pressed.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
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
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.FollowReq;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.VideoListAdapter;
import com.norvino.mengkou.ui.base.BaseSocialShareActivity;
import com.norvino.mengkou.ui.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class VideoListActivity extends BaseSocialShareActivity implements OnRefreshListener2<ListView> {

    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;

    /**
     * Index of the last page shown, reset to 0 by a reload. Pull-up asks for mPage + 1, and only a
     * completed page request increments it, so a failed pull-up asks for the same page again.
     */
    private int mPage = 0;
    private VideoListAdapter mAdapter;
    /**
     * Row chosen by showShareDialog; the share buttons in onClick read it, so they depend on that
     * method having run first.
     */
    private Follow mShareFollow;

    @Override
    protected void initTop() {
        setTitle(R.string.video_list_title);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_common_pulltorefresh_list);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        mPtrView.setOnRefreshListener(this);
        //禁用上拉下拉
        mPtrView.setMode(Mode.DISABLED);
        //显示预加载界面
        mPtrView.setTag(false);

        mAdapter = new VideoListAdapter(this, this);
        mPtrView.setAdapter(mAdapter);

        setOnRetryListener(new BaseUIActivity.OnRetryListener() {
            @Override
            public void onRetry() {
                getData(0, 1);
            }
        });

        getData(0, 1);

        // onReceive reacts to these four actions only because they are registered here.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        // Matches rows by publisher: every row whose author has the target user id gets the new
        // interested flag, so several videos by one author change together. The list is redrawn
        // even when no row matched.
        if ("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION".equals(intent.getAction())) {
            FollowReq followReq = (FollowReq) intent.getSerializableExtra("follow");
            List<Follow> follows = mAdapter.getData();
            if (UtilList.isNotEmpty(follows)) {
                for (Follow follow : follows) {
                    User publisher = follow.getUser();
                    if (publisher.getUserId().equals(followReq.getTargetId())) {
                        publisher.setInterested(followReq.isChecked());
                    }

                }
            }
            mAdapter.notifyDataSetChanged();
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION".equals(intent.getAction())) {
            // Each row with this id is marked as collected; the loop has no break, so duplicate
            // rows are all marked.
            String followId = intent.getStringExtra("id");
            List<Follow> follows = mAdapter.getData();
            if (UtilList.isNotEmpty(follows)) {
                for (Follow follow : follows) {
                    if (follow.getId().equals(followId)) {
                        follow.setCollected(true);
                    }
                }
            }
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION".equals(intent.getAction())) {
            ShareOrderLikeReq likeReq = (ShareOrderLikeReq) intent.getSerializableExtra("like");
            List<Follow> follows = mAdapter.getData();
            // Records whether any row matched, so the list is redrawn only in that case.
            boolean update = false;
            if (UtilList.isNotEmpty(follows)) {
                for (Follow follow : follows) {
                    if (follow.getId().equals(likeReq.getId())) {
                        follow.setLiked(likeReq.isCheck());
                        // A like adds one to faverNum and an unlike removes one; e.g. a row at 5
                        // becomes 6 on a like broadcast and goes back to 5 on an unlike.
                        if (likeReq.isCheck()) {
                            follow.setFaverNum(follow.getFaverNum() + 1);
                        } else {
                            follow.setFaverNum(follow.getFaverNum() - 1);
                        }
                        update = true;
                    }
                }
            }
            if (update) {
                mAdapter.notifyDataSetChanged();
            }
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION".equals(intent.getAction())) {
            String followId = intent.getStringExtra("id");
            List<Follow> follows = mAdapter.getData();
            if (UtilList.isNotEmpty(follows)) {
                for (Follow follow : follows) {
                    if (follow.getId().equals(followId)) {
                        // Each matching row's comment count grows by one per broadcast.
                        follow.setCommentNum(follow.getCommentNum() + 1);
                    }
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(0, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: after a reload mPage is 0, so the first pull-up asks for page 1 and its success
        // sets mPage to 1; the next pull-up asks for page 2.
        getData(mPage + 1, 2);
    }

    // refresh: 1 = reload from the first page, 2 = load the next page
    private void getData(int page, final int refresh) {
        // Asks for one page of 20 videos; this 20 must match the checks in onComplete that treat a
        // shorter page as the last one.
        AgnettyFuture future = OuerApplication.mOuerFuture.homeVideo(page, 20,
                new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult future) {
                boolean tag = (boolean) mPtrView.getTag();
                // A false tag means the first load has not completed, so the full-screen loading
                // view is shown.
                if (!tag) {
                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult future) {
                super.onComplete(future);

                // After the first success the tag stays true, and later callbacks only close the
                // pull animation.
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

                List<Follow> datas = (List<Follow>) future.getAttach();
                if (refresh == 1) {
                    //重置页码
                    mPage  = 0; 
                    // An empty reload clears the list, shows the empty-data text and disables both
                    // pull directions.
                    if (UtilList.isEmpty(datas)) {
                        //设置禁用刷新模式
                        mPtrView.setMode(Mode.DISABLED);
                        //设置为空数据
                        setEmptyText(R.string.common_empty_data);
                        //清空列表
                        mAdapter.clearAll();
                    } else {
                        // e.g. 20 videos turn on both directions, while 12 turn on pull-down only,
                        // so no further page is requested.
                        if (UtilList.getCount(datas) < 20) {
                            mPtrView.setMode(Mode.PULL_FROM_START);
                        } else {
                            mPtrView.setMode(Mode.BOTH);
                        }
                        mAdapter.setList(datas);
                    }
                } else {
                    // A short next page turns off pull-up, while a full page keeps the current
                    // mode; the page counter advances and then the rows are appended.
                    if (UtilList.getCount(datas) < 20) {
                        mPtrView.setMode(Mode.PULL_FROM_START);
                    }
                    mPage++;
                    mAdapter.addList(datas);
                }

            }

            @Override
            public void onNetUnavaiable(AgnettyResult future) {
                super.onNetUnavaiable(future);

                boolean tag = (boolean) mPtrView.getTag();
                // A failed first load keeps the tag false, so the retry view appears and the retry
                // reloads page 0 with the full-screen loader.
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

                boolean tag = (boolean) mPtrView.getTag();
                // Handled the same way as an unavailable network.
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

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // super.onClick runs first for every click; only the five share-button ids are handled
        // here, each mapped to its platform.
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

            default:
                break;
        }
    }

    private void shareOrder(SHARE_MEDIA platform, Follow follow) {
        // The thumbnail is the first image's url when the row has images, and otherwise its video
        // cover; the title is the app name and the text is the row's content.
        if (UtilList.isNotEmpty(follow.getImageArray())) {
            share(platform, getString(R.string.app_name), follow.getContent(), follow.getShareUrl(), ((Image) follow.getImageArray().get(0)).getUrl());
        } else {
            share(platform, getString(R.string.app_name), follow.getContent(), follow.getShareUrl(), follow.getVideoCover());
        }
    }

    /**
     * The row is stored before the dialog opens, so a later button press in onClick shares this
     * row; the dialog is centred over the list.
     */
    public void showShareDialog(Follow follow) {
        mShareFollow = follow;
        ShareDialog shareDialog = new ShareDialog(this, this);
        shareDialog.showAtLocation(mPtrView, Gravity.CENTER, 0, 0);
    }

}
