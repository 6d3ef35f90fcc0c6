/*
 * Shows the posts under one tag, taking the tag id and title from the launching intent, in a
 * pull-to-refresh list paged 20 at a time. getData fetches a page: direction 1 replaces the list
 * from the start, and any other direction appends the page after mMaxId. A Boolean stored as the
 * list view's tag records whether any load has completed. That flag decides between the
 * full-screen loading and retry states and the list's own pull indicator. Broadcasts about
 * follows, video collects and likes patch the matching posts, and the share buttons act on the
 * post last passed to showShareDialog.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.FollowReq;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.TagPostsAdapter;
import com.norvino.mengkou.ui.base.BaseSocialShareActivity;
import com.norvino.mengkou.ui.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class TagPostsActivity extends BaseSocialShareActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;

    private String mId;

    private String mTitle;

    /**
     * Paging cursor holding the id of the last post received. Pull-up sends it as maxId; each
     * refresh starts from the default and then resets it.
     */
    private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    private TagPostsAdapter mAdapter;

    /**
     * Post chosen for sharing; onClick shares it, so the dialog must be opened through
     * showShareDialog first.
     */
    private Follow mShareFollow;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mTitle = intent.getStringExtra("title");
    }

    @Override
    protected void initTop() {
        setNavigation(R.drawable.common_ic_left_nav);
        setTitle(mTitle);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_common_pulltorefresh_list);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        mPtrView.setOnRefreshListener(this);
        // Pulling stays off until the first page arrives, after which getData picks a mode based
        // on the page size.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        // False means no load has completed yet. getData's callbacks cast this tag to Boolean, so
        // it must be set before the first request.
        mPtrView.setTag(false);

        mAdapter = new TagPostsAdapter(this, this);
        mPtrView.setAdapter(mAdapter);

        setOnRetryListener(new BaseUIActivity.OnRetryListener() {
            @Override
            public void onRetry() {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        });
        //加个延时
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        }, 500);

        // Each registered action is handled in onReceive.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if ("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION".equals(intent.getAction())) {
            FollowReq req = (FollowReq) intent.getSerializableExtra("follow");
            List<Follow> datas = mAdapter.getData();
            if (UtilList.isNotEmpty(datas)) {
                for (Follow item : datas) {
                    User user = item.getUser();
                    // Every post by the followed user is updated, since one user can have several
                    // posts in the list.
                    if (user.getUserId().equals(req.getTargetId())) {   //关注是一致的
                        user.setInterested(req.isChecked());
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION".equals(intent.getAction())) {
            String id = intent.getStringExtra("id");
            List<Follow> datas = mAdapter.getData();
            if (UtilList.isNotEmpty(datas)) {
                for (Follow item : datas) {
                    // Marks the matching post as collected; the list is not redrawn here.
                    if (item.getId().equals(id)) {  //是一致的
                        item.setCollected(true);
                    }
                }
            }
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION".equals(intent.getAction())) {
            ShareOrderLikeReq req = (ShareOrderLikeReq) intent.getSerializableExtra("like");
            List<Follow> datas = mAdapter.getData();
            boolean isSame = false;
            if (UtilList.isNotEmpty(datas)) {
                for (Follow item : datas) {
                    if (item.getId().equals(req.getId())) {  //id一致
                        // Applies the like state and moves the count by one: a post at 5 goes to 6
                        // on like and back to 5 on unlike. The list is redrawn only if some post
                        // matched.
                        item.setLiked(req.isCheck());
                        if (req.isCheck()) {
                            item.setFaverNum(item.getFaverNum() + 1);
                        } else {
                            item.setFaverNum(item.getFaverNum() - 1);
                        }
                        isSame = true;
                    }
                }
            }
            if (isSame) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loads the page after the last post seen.
        getData(mMaxId, 2);
    }

    /**
     * 加载标签下的帖子, direction为1时刷新, 否则加载更多
     */
    private void getData(String maxId, final int direction) {
        // Requests 20 posts; the same 20 below decides whether more pages may exist.
        AgnettyFuture future = OuerApplication.mOuerFuture.getTagPosts(mId, maxId, "0", 20, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                boolean isSuccessed = (Boolean) mPtrView.getTag();
                // Before any load has succeeded, the whole screen shows loading. After that, the
                // list's pull indicator is used instead.
                if (!isSuccessed) {
                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                boolean isSuccessed = (Boolean) mPtrView.getTag();
                // The first success flips the tag to true and hides the loading screen; later
                // results only stop the pull indicator.
                if (!isSuccessed) {
                    mPtrView.setTag(true);
                    setLoading(false);
                } else {
                    mPtrView.onRefreshComplete();
                }
                //设置适配数据等
                List<Follow> datas = (List<Follow>) result.getAttach();
                if (direction == 1) {
                    // An empty refresh turns pulling off, shows the empty text and clears the old
                    // posts.
                    if (UtilList.isEmpty(datas)) {
                        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                        setEmptyText(R.string.common_empty_data);
                        mAdapter.clearAll();
                    } else {
                        int count = UtilList.getCount(datas);
                        if (count != 0) {
                            mMaxId = datas.get(count - 1).getId();
                        }
                        // A full page of 20 allows both pulls because more posts may follow. A
                        // shorter page, such as 12, means the end was reached, so only pull-down
                        // stays on.
                        if (count < 20) {
                            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        mAdapter.setList(datas);
                    }
                } else {
                    int count = UtilList.getCount(datas);
                    if (count != 0) {
                        mMaxId = datas.get(count - 1).getId();
                    }
                    // A short load-more page turns pull-up off; a full page leaves the mode
                    // unchanged.
                    if (count < 20) {
                        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    mAdapter.addList(datas);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                boolean isSuccessed = (Boolean) mPtrView.getTag();
                // A failure before anything has loaded shows the retry screen, whose listener
                // reloads the first page. Later failures only end the pull animation and keep the
                // posts on screen.
                if (!isSuccessed) {
                    setRetry(true);
                } else {
                    mPtrView.onRefreshComplete();
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                boolean isSuccessed = (Boolean) mPtrView.getTag();
                // Handled the same way as the network case above.
                if (!isSuccessed) {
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
        // These ids are the buttons of the ShareDialog built in showShareDialog, with this
        // activity as the click listener.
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

    /**
     * 分享帖子, 没有图片时用视频封面
     */
    private void shareOrder(SHARE_MEDIA platform, Follow follow) {
        // The share picture is the first image's URL, or the video cover when the post has no
        // images.
        if (UtilList.isNotEmpty(follow.getImageArray())) {
            share(platform, getString(R.string.app_name), follow.getContent(),
                    follow.getShareUrl(), ((Image) follow.getImageArray().get(0)).getUrl());
        } else {
            share(platform, getString(R.string.app_name), follow.getContent(),
                    follow.getShareUrl(), follow.getVideoCover());
        }
    }

    /**
     * 显示分享对话框
     */
    public void showShareDialog(Follow follow) {
        mShareFollow = follow;
        // The dialog is centered over the list view.
        ShareDialog dailog = new ShareDialog(this, this);
        dailog.showAtLocation(mPtrView, Gravity.CENTER, 0, 0);
    }

}
