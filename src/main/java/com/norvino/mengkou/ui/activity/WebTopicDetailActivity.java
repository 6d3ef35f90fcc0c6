/*
 * Shows one topic as a web page inside the header of a pull-to-refresh comment list, with read,
 * like and comment counters, a row of related products and a comment box. The topic arrives either
 * as a serialized extra, which init copies into fields, or only as an id, in which case getData
 * fetches it and then runs initTop and setViewData itself. setViewData is the common step once a
 * topic is known: it picks the follow menu, fills the counters, loads the page, fetches the first
 * comment page and related products, and posts a read. Every network call goes through
 * OuerApplication.mOuerFuture and is handed to attachDestroyFutures. Counters are changed locally
 * as soon as an action is taken rather than read back from the server.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilNetwork;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.MenuImg;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Comment;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.bean.base.Topic;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.DiscoveryProductAdapter;
import com.norvino.mengkou.ui.adapter.TopicCommentAdapter;
import com.norvino.mengkou.ui.base.BaseSocialShareActivity;
import com.norvino.mengkou.ui.dialog.ShareDialog;
import com.norvino.mengkou.ui.view.HorizontalListView;
import com.norvino.mengkou.utils.UtilOuer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * Web话题 Activity
 * @ClassName: WebTopicDetailActivity
 * @Description: web话题显示
 */
public class WebTopicDetailActivity extends BaseSocialShareActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Both injected fields are assigned by the binder class when initViews calls ButterKnife.bind;
     * they are null before that call.
     */
    @Bind(R.id.comment_id_content)
    EditText mEtContent;
    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;

    /**
     * Header views, looked up by hand in initViews from the separately inflated header layout
     * rather than bound from the content view.
     */
    LinearLayout mLlGoodsRoot;
    WebView mWebView;
    TextView mTvRead;
    TextView mTvLike;
    TextView mTvComment;
    HorizontalListView mMgvGoods;

    /**
     * Paging cursor: the id of the last comment received, sent as maxId for the next page; reloads
     * of the first page pass DEFAULT_MAXID instead.
     */
    private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    /** 话题id */
    private String mTopicId;
    /** 回复评论 */
    private Comment mReplyComment;
    /** Comment列表适配器 */
    private TopicCommentAdapter mAdapter;
    /** 相关商品适配器 */
    private DiscoveryProductAdapter mProductAdapter;
    /** 收藏Menu按钮 */
    private MenuImg mUncollectedMenu;
    /** 取消收藏Menu按钮 */
    private MenuImg mCollectedMenu;
    /** 话题实体类 */
    private Topic mTopic;
    /** URL */
    private String mUrl;
    /** 标题 */
    private String mTitle;
    /** 是否关注 */
    private boolean mIsFollow = true;
    /** 评论数 */
    private int mCommentNum;
    /** 点赞数 */
    private int mFaverNum;
    /** 是否点赞 */
    private boolean mFavered;

    /**
     * Copies the topic's values into this activity's own fields so counters and flags can be
     * changed locally later; without a topic extra only the id extra is read and the rest waits
     * for getData.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        mTopic = (Topic) intent.getSerializableExtra("topic");
        if(mTopic!=null){
            mUrl = mTopic.getShareUrl();
            mTitle = mTopic.getTitle();
            // mIsFollow comes from isLiked and later decides which of the two follow menu buttons
            // setViewData shows.
            mIsFollow = mTopic.isLiked();
            mTopicId = mTopic.getId();
            mFavered = mTopic.isFavered();
            mCommentNum = mTopic.getCommentNum();
            mFaverNum = mTopic.getFaverNum();
        } else {
            mTopicId = intent.getStringExtra("id");
        }
    }

    /**
     * Does nothing while mTopic is unknown, so in the fetch-by-id path getData's onComplete runs
     * it again; it builds both follow buttons but adds neither, leaving setViewData to show the
     * one matching mIsFollow.
     */
    @Override
    protected void initTop() {
        if(mTopic!=null){
            setTitle(R.string.topic_detail_title);
            // 设置退出
            setNavigation(R.drawable.common_ic_left_nav, new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Back navigation walks the web page history first and closes the activity
                    // only when there is no page to go back to, the same as onBackPressed.
                    if(mWebView.canGoBack()){
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                    return false;
                }
            });
            MenuImg img = new MenuImg.MenuImgBuilder(WebTopicDetailActivity.this)
                    .setTitle(R.string.common_share)
                    .setIcon(R.drawable.common_ic_share)
                    .setListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            showShareDialog();
                            return false;
                        }
                    })
                    .build();
            addMenu(img);

            // 已收藏
            mCollectedMenu = new MenuImg.MenuImgBuilder(WebTopicDetailActivity.this)
                    .setIcon(R.drawable.common_ic_collected).setListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Unfollow swaps the menu buttons, lowers the cached user's topic
                            // count by one and broadcasts before the request is sent; the future
                            // has a null listener, so the local count and menu stay changed
                            // whatever the server answers.
                            UtilOuer.toast(WebTopicDetailActivity.this, R.string.topic_detail_uncollection_tips);
                            addMenu(mUncollectedMenu);
                            hideMenu(mCollectedMenu);
                            // 主动更新本地关注数量
                            OuerApplication.mUser.setTopicNum(OuerApplication.mUser.getTopicNum() - 1);
                            OuerDispatcher.sendTopicFollowBroadcast(WebTopicDetailActivity.this, mTopicId);
                            AgnettyFuture future = OuerApplication.mOuerFuture.topicFollow(mTopicId, false,
                                    null);
                            attachDestroyFutures(future);
                            return false;
                        }
                    }).build();

            // 未收藏
            mUncollectedMenu = new MenuImg.MenuImgBuilder(WebTopicDetailActivity.this)
                    .setIcon(R.drawable.common_ic_uncollected).setListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Follow mirrors the unfollow branch: the local count goes up by one,
                            // e.g. 4 becomes 5, before topicFollow is sent with true.
                            UtilOuer.toast(WebTopicDetailActivity.this, R.string.topic_detail_collection_tips);
                            addMenu(mCollectedMenu);
                            hideMenu(mUncollectedMenu);
                            // 主动更新本地关注数量
                            OuerApplication.mUser.setTopicNum(OuerApplication.mUser.getTopicNum() + 1);
                            OuerDispatcher.sendTopicFollowBroadcast(WebTopicDetailActivity.this, mTopicId);
                            AgnettyFuture future = OuerApplication.mOuerFuture.topicFollow(mTopicId, true,
                                    null);
                            attachDestroyFutures(future);
                            return false;
                        }
                    }).build();

            // 设置重试
            setOnRetryListener(new BaseUIActivity.OnRetryListener() {
                @Override
                public void onRetry() {
                    // The topic is already known in this path, so a retry only reloads the page
                    // URL instead of fetching the topic again.
                    loadUrl(mUrl);
                }
            });
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_web_topic_detail);
    }

    @Override
    protected void initViews() {
        // Has to run before mPtrView or mEtContent are used below, since binding is what assigns
        // them.
        ButterKnife.bind(this);

        mPtrView.setOnRefreshListener(this);
        // Pulling starts disabled; getCommentData turns on pull-from-end only after a full page of
        // 20 comments arrives.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setTag(false);

        // Inflated without a parent and added as a list header, so the web page and counters
        // scroll together with the comments.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_web_topic_header, null);
        mWebView = (WebView) header.findViewById(R.id.web_id_webview);
        mTvRead = (TextView) header.findViewById(R.id.topic_id_read);
        mTvLike = (TextView) header.findViewById(R.id.topic_id_like);
        mTvComment = (TextView) header.findViewById(R.id.topic_id_comment);
        mMgvGoods = (HorizontalListView) header.findViewById(R.id.topic_id_goods);
        mLlGoodsRoot = (LinearLayout) header.findViewById(R.id.topic_id_goods_tip);

        mProductAdapter = new DiscoveryProductAdapter(this);
        mMgvGoods.setAdapter(mProductAdapter);
        mMgvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the product adapter directly because the goods row
                // has no header of its own.
                OuerDispatcher.presentProductDetailActivity(WebTopicDetailActivity.this,
                        ((Product) mProductAdapter.getItem(position)).getId());
            }
        });
        // The header is added before setAdapter below; older platform versions of ListView reject
        // addHeaderView once an adapter is set.
        mPtrView.getRefreshableView().addHeaderView(header);

        mAdapter = new TopicCommentAdapter(this, this);
        mPtrView.setAdapter(mAdapter);

        // Without a topic extra only back navigation and a retry that refetches the whole topic
        // are set up here; share and follow menus appear when getData completes and calls initTop.
        if (mTopic == null) {
            // 设置退出
            setNavigation(R.drawable.common_ic_left_nav, new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                    return false;
                }
            });
            setOnRetryListener(new BaseUIActivity.OnRetryListener() {
                @Override
                public void onRetry() {
                    getData();
                }
            });
            getData();
        } else {
            setViewData();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Turns on the loading state before the request; CommonWebChromeClient turns it off when
     * progress reaches 100. Without network the page is not requested and the retry view is shown,
     * whose listener calls this method again or getData depending on the path.
     */
    private void loadUrl(String url) {
        if (UtilNetwork.isNetAvailable(this)) {
            setLoading(true);
            mWebView.loadUrl(url);
        } else {
            setRetry(true);
            UtilOuer.toast(this, R.string.res_string_network_unavaiable);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks coming from ShareDialog, which is built with this activity; each share
        // button id maps to one share platform, and any other id only gets the base handling.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.share_id_qq:
            shareProduct(SHARE_MEDIA.QQ);
            break;
        case R.id.share_id_qzone:
            shareProduct(SHARE_MEDIA.QZONE);
            break;
        case R.id.share_id_wechat:
            shareProduct(SHARE_MEDIA.WEIXIN);
            break;
        case R.id.share_id_circle:
            shareProduct(SHARE_MEDIA.WEIXIN_CIRCLE);
            break;
        case R.id.share_id_sina:
            shareProduct(SHARE_MEDIA.SINA);
            break;
        }
    }

    /**
     * 分享应用
     * @Title: shareProduct
     * @Description:
     * @param type
     * @return void
     **/
    private void shareProduct(SHARE_MEDIA type) {
        // Share buttons do nothing until the topic is known; otherwise the topic title, H5 link
        // and cover image URL are shared under the app name.
        if (mTopic != null) {
            share(type, getString(R.string.app_name), mTopic.getTitle(), mTopic.getH5(), mTopic.getImage().getUrl());
        }
    }

    /**
     * 显示分享弹窗
     * @Title: showShareDialog
     * @return void
     **/
    public void showShareDialog() {
        ShareDialog dialog = new ShareDialog(WebTopicDetailActivity.this, WebTopicDetailActivity.this);
        dialog.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
    }

    /**
     * 如果TopicBean为null，通过ID获取Topic详情
     * @Title: getData
     * @return void
     **/
    private void getData() {
        // Used only when the activity started with just an id; onStart shows loading and both
        // failure callbacks switch to the retry view, whose listener calls getData again.
        AgnettyFuture future = OuerApplication.mOuerFuture.topicDetail(mTopicId, new OuerFutureListener(
                WebTopicDetailActivity.this) {
            @Override
            public void onStart(AgnettyResult result) {
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // Repeats the field copy from init, then builds the menus and fills the header;
                // initTop has to run first because setViewData adds and hides the follow buttons
                // it creates.
                mTopic = (Topic) result.getAttach();
                mUrl = mTopic.getShareUrl();
                mTitle = mTopic.getTitle();
                mIsFollow = mTopic.isLiked();
                mTopicId = mTopic.getId();
                mFavered = mTopic.isFavered();
                mCommentNum = mTopic.getCommentNum();
                mFaverNum = mTopic.getFaverNum();
                initTop();
                setViewData();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setRetry(true);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setRetry(true);
            }
        });
        attachDestroyFutures(future);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads from the first page and replaces the list (direction 1).
        getCommentData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Continues after the last comment seen and appends (direction 2).
        getCommentData(mMaxId, 2);
    }

    /**
     * Requests 20 comments after maxId; each callback ends the refresh animation so the list does
     * not stay in its refreshing state.
     */
    private void getCommentData(String maxId, final int direction) {
        AgnettyFuture future = OuerApplication.mOuerFuture.topicCommentList(mTopicId, maxId, "0", 20,
                new OuerFutureListener(WebTopicDetailActivity.this) {

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        mPtrView.onRefreshComplete();
                        List<Comment> datas = (List<Comment>) result.getAttach();
                        // Example: a full page of 20 moves mMaxId to the 20th comment's id and
                        // enables pull-up; 7 comments disable pull-up as the end is reached; an
                        // empty result leaves mMaxId unchanged and also disables it.
                        int count = UtilList.getCount(datas);
                        if (count != 0) {
                            mMaxId = datas.get(count - 1).getId();
                        }
                        if (count < 20) {
                            mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }
                        // Direction 1 replaces the adapter contents; any other value appends to
                        // them.
                        if (direction == 1) {
                            mAdapter.setList(datas);
                        } else {
                            mAdapter.addList(datas);
                        }
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        mPtrView.onRefreshComplete();
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        mPtrView.onRefreshComplete();
                    }
                });
        attachDestroyFutures(future);
    }

    @OnClick(R.id.comment_id_send)
    public void send() {
        // Nothing happens while the topic id is blank, as before getData has finished.
        if (!UtilString.isBlank(mTopicId)) {
            String content = mEtContent.getText().toString().trim();

            if (UtilString.isBlank(content)) {
                UtilOuer.toast(WebTopicDetailActivity.this, R.string.share_comment_content_empty);
            } else {
                UtilOuer.hideInputManager(WebTopicDetailActivity.this);

                // A null replyId posts a top-level comment; after setReply it carries the id of
                // the comment being answered.
                String replyId = mReplyComment == null ? null : mReplyComment.getId();
                AgnettyFuture future = OuerApplication.mOuerFuture.topicAddComment(mTopicId, content, replyId,
                        new OuerFutureListener(WebTopicDetailActivity.this) {

                            @Override
                            public void onStart(AgnettyResult result) {
                                super.onStart(result);
                                setWaitingDialog(true);
                            }

                            @Override
                            public void onComplete(AgnettyResult result) {
                                super.onComplete(result);
                                setWaitingDialog(false);
                                mEtContent.setText("");
                                // The counter is raised locally, e.g. 12 becomes 13, instead of
                                // being read back from the server.
                                ++mCommentNum;
                                mTvComment.setText(UtilOuer.formatNum(WebTopicDetailActivity.this, mCommentNum));
                                if (mReplyComment == null) {
                                    UtilOuer.toast(WebTopicDetailActivity.this, R.string.share_comment_success);
                                } else {
                                    UtilOuer.toast(WebTopicDetailActivity.this,
                                            R.string.share_comment_reply_success);
                                }
                                // Reply mode is cleared only after the toast above has used
                                // mReplyComment to choose between comment and reply text; the
                                // first page is then reloaded so the new comment shows.
                                mEtContent.setHint(R.string.share_comment_content_empty);
                                mReplyComment = null;
                                getCommentData(CstOuer.PAGE.DEFAULT_MAXID, 1);
                                OuerDispatcher.sendTopicAddCommnetBroadcast(WebTopicDetailActivity.this, mTopicId);
                            }

                            @Override
                            public void onException(AgnettyResult result) {
                                super.onException(result);
                                setWaitingDialog(false);
                                // Reply state and typed text are kept on failure, so the same
                                // reply can be sent again.
                                if (mReplyComment == null) {
                                    UtilOuer.showExceptionToast(WebTopicDetailActivity.this, result,
                                            R.string.share_comment_failure);
                                } else {
                                    UtilOuer.showExceptionToast(WebTopicDetailActivity.this, result,
                                            R.string.share_comment_reply_failure);
                                }
                            }

                            @Override
                            public void onNetUnavaiable(AgnettyResult result) {
                                super.onNetUnavaiable(result);
                                setWaitingDialog(false);
                            }
                        });
                attachDestroyFutures(future);
            }
        }
    }

    /**
     * Needs mTopic, both follow buttons and the header views to exist already; it is the only
     * place the WebView is configured and the first loads start.
     */
    private void setViewData() {
        if (!mIsFollow) {
            addMenu(mUncollectedMenu);
            hideMenu(mCollectedMenu);
        } else {
            addMenu(mCollectedMenu);
            hideMenu(mUncollectedMenu);
        }

        mTvRead.setText(UtilOuer.formatNum(this, mTopic.getReadNum()));
        mTvComment.setText(UtilOuer.formatNum(this, mCommentNum));
        mTvLike.setText(getString(R.string.topic_detail_like, UtilOuer.formatNum(this, mFaverNum)));
        if(mFavered){
            mTvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.topic_ic_liked, 0, 0);
        }else{
            mTvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.topic_ic_unlike, 0, 0);

        }
        // Liking only goes one way here: once mFavered is true further taps do nothing, and the
        // count is raised and redrawn before topicFaver is sent without a listener.
        mTvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mFavered){
                    mFavered = true;
                    ++mFaverNum;
                    mTvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.topic_ic_liked, 0, 0);
                    mTvLike.setText(getString(R.string.topic_detail_like,
                            UtilOuer.formatNum(WebTopicDetailActivity.this, mFaverNum)));
                    AgnettyFuture future = OuerApplication.mOuerFuture.topicFaver(mTopicId, null);
                    attachDestroyFutures(future);
                    // 发送点赞广播
                    OuerDispatcher.sendTopicFaverBroadcast(WebTopicDetailActivity.this, mTopicId);
                }
            }
        });

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // JavaScript is enabled for the topic page, and link clicks are routed through
        // CommonWebViewClient below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new CommonWebViewClient());
        mWebView.setWebChromeClient(new CommonWebChromeClient());

        // These four requests are independent, each updating its own views, so their order does
        // not matter.
        loadUrl(mUrl);
        getCommentData(CstOuer.PAGE.DEFAULT_MAXID, 1);
        relativeGoods();
        postRead(mTopicId, 2);
    }

    /**
     * 设置当前回复为另一个评论人
     * @Title: setReply
     * @param comment
     * @return void
     **/
    public void setReply(Comment comment) {
        // Switching the reply target clears any typed text; the chosen comment stays the target
        // until a send succeeds.
        mEtContent.setText("");
        mReplyComment = comment;
        mEtContent.setHint(getString(R.string.share_comment_content_reply, comment.getUser().getNick()));
    }

    /**
     * 获取相关商品
     * @Title: relativeGoods
     * @return void
     **/
    private void relativeGoods() {
        // An empty or null product list hides both the goods row and its title block instead of
        // leaving an empty strip.
        AgnettyFuture future = OuerApplication.mOuerFuture.topicRelativeGoods(mTopicId, new OuerFutureListener(
                WebTopicDetailActivity.this) {

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                List<Product> datas = (List<Product>) result.getAttach();
                if (UtilList.isNotEmpty(datas)) {
                    mMgvGoods.setVisibility(View.VISIBLE);
                    mLlGoodsRoot.setVisibility(View.VISIBLE);
                    mProductAdapter.setList(datas);
                } else {
                    mMgvGoods.setVisibility(View.GONE);
                    mLlGoodsRoot.setVisibility(View.GONE);
                }
            }
        });
        attachDestroyFutures(future);
    }

    /**
     * 用户看过
     * @Title: postRead
     * @param id
     * @param type
     * @return void
     **/
    private void postRead(String id, int type) {
        // Records the view through a future with no listener, so its outcome is ignored.
        AgnettyFuture future = OuerApplication.mOuerFuture.postRead(id, type, null);
        attachDestroyFutures(future);
    }

    /**
     * Only URL routing and certificate errors are handled here; the loading state is driven by
     * CommonWebChromeClient.
     */
    private class CommonWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the dispatcher handled the URL and the view must
            // not load it; false lets the page navigate normally.
            return OuerDispatcher.localUriLoading(WebTopicDetailActivity.this, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request instead of proceeding.
            handler.cancel();
        }
    }

    private class CommonWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Turns off the loading state that loadUrl turned on once the page reports full
            // progress.
            if (newProgress == 100) {
                setLoading(false);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (UtilString.isBlank(mTitle)) {
            }
        }
    }
}
