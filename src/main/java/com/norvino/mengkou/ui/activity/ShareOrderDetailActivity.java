/*
 * Shows one shared post (its media, author row, tags and counters) as the header of a list, pages
 * its comments below it, and offers a comment box for new comments and replies. The post either
 * arrives as a serialized Follow in the launching intent or is fetched by id. init settles mId
 * first. initViews then either draws the given post and loads comments, or fetches the post and
 * loads comments once it arrives. setShareOrderDetail fills the header, getData pages comments 20
 * at a time with mMaxId as the cursor, and send posts text that replies to mReplyComment when
 * setReply has set one. Like and comment broadcasts update the header counters.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.MenuImg;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Comment;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.ImageTag;
import com.norvino.mengkou.data.bean.base.Tag;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.CommentAdapter;
import com.norvino.mengkou.ui.adapter.ShareOrderImageAdapter;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.BaseViewPager;
import com.norvino.mengkou.ui.view.FollowButton;
import com.norvino.mengkou.ui.view.LoopPageIndicator;
import com.norvino.mengkou.ui.view.LoopViewPager;
import com.norvino.mengkou.ui.view.LoopViewPagerAdapter;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.norvino.mengkou.ui.view.label.AnimateLabelView;
import com.norvino.mengkou.ui.view.label.LabelInfo;
import com.norvino.mengkou.utils.UtilOuer;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController2;
import io.vov.vitamio.widget.VideoView2;

import java.util.List;

/**
 * Title:ShareOrderDetailActivity
 * Description: 晒货详情界面
 */
public class ShareOrderDetailActivity extends BaseTopActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.comment_id_content)
    EditText mEtContent;
    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;

    /**
     * Cursor for loading more: the id of the last comment in the latest page. Refreshes pass the
     * default cursor instead, but they still overwrite this value when they complete.
     */
    private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    private CommentAdapter mAdapter;

    /**
     * Pair of toolbar icons that replace each other. They are added only for video posts, where
     * setShareOrderDetail shows one of them according to the post's collected flag; each icon's
     * click handler then swaps to the other.
     */
    private MenuImg mCollectedMenu;
    private MenuImg mUncollectedMenu;

    /**
     * Comment the next send replies to, or null for a top-level comment. setReply sets it and a
     * successful send clears it.
     */
    private Comment mReplyComment;

    private FollowButton mFbFollow;

    /**
     * Post being shown. It stays null until the intent supplies it or the detail request
     * completes.
     */
    private Follow mFollow;
    /**
     * Post id used for the detail, comment-list and read requests.
     */
    private String mId;
    private SimpleDraweeView mSdvImage;
    private ImageView mIvVideo;
    private VideoView2 mVvVideo;
    private TextView mTvContent;
    private TextView mIvRead;
    private TextView mIvComment;
    private TextView mIvLike;
    private RelativeLayout mRlBannerRoot;
    private LoopViewPager mLvpPager;
    private ShareOrderImageAdapter mImageAdapter;
    private LoopViewPagerAdapter mPagerAdapter;
    private LoopPageIndicator mLvpIndicator;
    private TextView mTvTime;
    private TextView mTvName;
    private AvatarSimpleDraweeView mSdvAvatar;
    private FlowLayout mFlTags;

    /**
     * 初始化数据
     */
    @Override
    protected void init(Bundle outState) {
        super.init(outState);

        Intent intent = getIntent();
        mFollow = (Follow) intent.getSerializableExtra("follow");
        mId = intent.getStringExtra("id");
        // When a Follow is passed, its own id replaces the plain id extra, so every later request
        // uses the post's id.
        if (mFollow != null) {
            mId = mFollow.getId();
        }
    }

    /**
     * 初始化顶部导航栏
     */
    @Override
    protected void initTop() {
        setNavigation(R.drawable.common_ic_left_nav);
        // Tapping the collected icon uncollects the post. It swaps the icons, clears the local
        // flag and lowers the signed-in user's topic count by one, then sends the request with no
        // listener. Nothing here reacts to the server's answer, so the screen keeps the new state
        // whatever the outcome.
        mCollectedMenu = new MenuImg.MenuImgBuilder(this)
                .setIcon(R.drawable.common_ic_collected)
                .setListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        addMenu(mUncollectedMenu);
                        hideMenu(mCollectedMenu);
                        // 提示取消收藏
                        UtilOuer.toast(ShareOrderDetailActivity.this, R.string.share_video_collection_failure_tips);
                        mFollow.setCollected(false);
                        OuerApplication.mUser.setTopicNum(OuerApplication.mUser.getTopicNum() - 1);
                        // 发起取消收藏操作
                        AgnettyFuture future = OuerApplication.mOuerFuture.videoFollow(mFollow.getId(), false, null);
                        attachDestroyFutures(future);
                        //发送取消收藏广播
                        OuerDispatcher.sendVideoFollowBroadcast(ShareOrderDetailActivity.this, mFollow.getId());
                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                }).build();
        // Mirror of the collected icon: it collects the post, raises the topic count by one and
        // sends the same broadcast, so other screens can update their copy.
        mUncollectedMenu = new MenuImg.MenuImgBuilder(this)
                .setIcon(R.drawable.common_ic_uncollected)
                .setListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        addMenu(mCollectedMenu);
                        hideMenu(mUncollectedMenu);
                        // 提示收藏
                        UtilOuer.toast(ShareOrderDetailActivity.this, R.string.share_video_collection_tips);
                        mFollow.setCollected(true);
                        OuerApplication.mUser.setTopicNum(OuerApplication.mUser.getTopicNum() + 1);
                        // 发起收藏操作
                        AgnettyFuture future = OuerApplication.mOuerFuture.videoFollow(mFollow.getId(), true, null);
                        attachDestroyFutures(future);
                        //发送收藏广播
                        OuerDispatcher.sendVideoFollowBroadcast(ShareOrderDetailActivity.this, mFollow.getId());
                        return false;
                    }
                }).build();
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share_order_detail);
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initViews() {
        // 绑定黄油刀
        ButterKnife.bind(this);

        // 设置列表
        mPtrView.setOnRefreshListener(this);
        // Paging starts disabled. getData turns on pull-from-end only after a full page of 20
        // comments arrives.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setTag(false);

        // 添加头布局
        View view = LayoutInflater.from(this).inflate(R.layout.layout_share_order_header, null);
        mRlBannerRoot = (RelativeLayout) view.findViewById(R.id.product_id_banner_root);
        mSdvImage = (SimpleDraweeView) view.findViewById(R.id.product_id_image);
        mIvVideo = (ImageView) view.findViewById(R.id.product_id_video);
        mVvVideo = (VideoView2) view.findViewById(R.id.surface_view);
        mLvpIndicator = (LoopPageIndicator) view.findViewById(R.id.product_id_indicator);
        mLvpPager = (LoopViewPager) view.findViewById(R.id.product_id_banner);
        // Auto-scroll is off, so the image banner moves only when swiped.
        mLvpPager.setAutoScroll(false);
        mSdvAvatar = (AvatarSimpleDraweeView) view.findViewById(R.id.follow_id_avatar);
        mTvName = (TextView) view.findViewById(R.id.follow_id_name);
        mTvTime = (TextView) view.findViewById(R.id.follow_id_time);
        mFbFollow = (FollowButton) view.findViewById(R.id.follow_id_btn);
        mTvContent = (TextView) view.findViewById(R.id.follow_id_content);
        mFlTags = (FlowLayout) view.findViewById(R.id.follow_id_tags);
        mIvComment = (TextView) view.findViewById(R.id.follow_id_comment);
        mIvLike = (TextView) view.findViewById(R.id.follow_id_like);
        mIvRead = (TextView) view.findViewById(R.id.follow_id_read);
        // The header is added before setAdapter, which older ListView versions require.
        mPtrView.getRefreshableView().addHeaderView(view);

        // 设置适配器
        mAdapter = new CommentAdapter(this, this);
        mPtrView.setAdapter(mAdapter);

        // A passed-in post is drawn at once. Otherwise the detail is fetched first, and the retry
        // listener repeats that fetch after a failure has switched the screen to its retry state.
        if (mFollow != null) {
            setShareOrderDetail(mFollow);
            // 获取数据
            getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
        } else {
            // 设置重试事件
            setOnRetryListener(new BaseUIActivity.OnRetryListener() {
                @Override
                public void onRetry() {
                    // 获取晒货详情
                    getShareOrderDetail();
                }
            });
            // 获取晒货详情
            getShareOrderDetail();
        }

        // 注册广播
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION");
        // Both actions are handled in onReceive. The like handler in setShareOrderDetail changes
        // no counter itself, so the like count and icon on this screen change only when a like
        // broadcast is received.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops inline playback and brings back the play icon over the cover,
        // so the video does not keep playing unseen.
        if (mVvVideo.getVisibility() == View.VISIBLE) {
            mVvVideo.stopPlayback();
            mVvVideo.setVisibility(View.GONE);
            mIvVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION".equals(intent.getAction())) {
            ShareOrderLikeReq req = (ShareOrderLikeReq) intent.getSerializableExtra("like");
            // Only a broadcast for the post shown here has any effect. The flag is set from the
            // broadcast rather than toggled, and the like count moves by one in the matching
            // direction: 12 becomes 13 on a like and drops back to 12 on an unlike.
            if (mFollow != null && mFollow.getId().equals(req.getId())) {
                mFollow.setLiked(req.isCheck());
                if (mFollow.isLiked()) {
                    mFollow.setFaverNum(mFollow.getFaverNum() + 1);
                    mIvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_like, 0, 0, 0);
                } else {
                    mFollow.setFaverNum(mFollow.getFaverNum() - 1);
                    mIvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_unlike, 0, 0, 0);
                }
                mIvLike.setText(UtilOuer.formatNum(this, mFollow.getFaverNum()));
            }
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION".equals(intent.getAction())) {
            String id = intent.getStringExtra("id");
            // Each comment broadcast for this post adds one to the counter. This includes the
            // broadcast that send issues after its own successful post, which is how the counter
            // reflects the user's new comment.
            if (mFollow.getId().equals(id)) {
                mFollow.setCommentNum(mFollow.getCommentNum() + 1);
                mIvComment.setText(UtilOuer.formatNum(this, mFollow.getCommentNum()));
            }
        }
    }

    /**
     * A pull-down restarts from the default cursor and replaces the list (direction 1).
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新获取数据
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    /**
     * A pull-up continues from mMaxId and appends to the list (direction 2).
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载获取数据
        getData(mMaxId, 2);
    }

    /**
     * 获取晒货详情
     */
    private void getShareOrderDetail() {
        // Fetches the post by mId. On success the attached Follow becomes mFollow, the header is
        // drawn, and only then is the first comment page requested, so comments never load before
        // the post. On an exception or no network the retry state is shown; its listener from
        // initViews calls this method again.
        AgnettyFuture future = OuerApplication.mOuerFuture.shareOrderDetail(mId, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult agnettyResult) {
                super.onStart(agnettyResult);
                // The loading state covers the screen until the request completes or fails.
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);
                // 获取数据
                mFollow = (Follow) result.getAttach();
                setShareOrderDetail(mFollow);

                // 获取评论
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setRetry(true);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setRetry(true);
            }
        });
        attachDestroyFutures(future);
    }

    /**
     * 设置晒货详情
     */
    private void setShareOrderDetail(final Follow data) {
        final User user = data.getUser();
        // A non-blank video URL makes this a video post. It gets the video title, the collect
        // icons, a cover and player half as high as the screen is wide, and a play icon that
        // starts inline playback. Any other post sends its images to the banner and gets no
        // collect icons.
        if (UtilString.isNotBlank(data.getVideoUrl())) {
            mIvVideo.setVisibility(View.VISIBLE);
            setTitle(R.string.share_video_title);
            if (!data.isCollected()) {
                addMenu(mUncollectedMenu);
                hideMenu(mCollectedMenu);
            } else {
                addMenu(mCollectedMenu);
                hideMenu(mUncollectedMenu);
            }
            // Example: on a screen 1080 pixels wide, the player and the banner root are both 540
            // pixels high, which matches the 2:1 aspect ratio set on the cover.
            int screenWidth = UtilDevice.getDevice(this).getWidth();
            mVvVideo.getLayoutParams().height = (int) (screenWidth / 2f);
            mVvVideo.setVisibility(View.GONE);
            mRlBannerRoot.getLayoutParams().height = (int) (screenWidth / 2f);
            mSdvImage.setAspectRatio(2f);
            OuerApplication.mImageLoader.loadImage(mSdvImage, data.getVideoCover());
            mIvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 播放视频
                    playVideo(mIvVideo, data);
                }
            });
        } else {
            mIvVideo.setVisibility(View.GONE);
            setTitle(R.string.share_title);
            //设置轮播图
            updateBanner(data.getImageArray());
        }

        // 设置关注按钮
        if (user.getUserId().equals(OuerApplication.mUser.getUserId())) {
            mFbFollow.setVisibility(View.GONE);
        } else {
            mFbFollow.setVisibility(View.VISIBLE);
            mFbFollow.follow(user.getInterested());
            // 关注事件
            mFbFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 设置关注
                    user.setInterested(!user.getInterested());
                    mFbFollow.follow(user.getInterested());
                    if (user.getInterested()) {
                        OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() + 1);
                    } else {
                        OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() - 1);
                    }
                    // 发起关注操作
                    AgnettyFuture future = OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(), user.getUserId(), user.getInterested(), null);
                    attachDestroyFutures(future);
                    // 发送关注广播
                    OuerDispatcher.sendFollowBroadcast(ShareOrderDetailActivity.this, user.getUserId(), user.getInterested());
                }
            });
        }
        // 设置头像事件
        mSdvAvatar.loadAvatar(user.getAvatarUrl(), user.getLevel());
        // Tapping the avatar opens the author's profile screen, passing the author's id and nick.
        mSdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 个人主页
                OuerDispatcher.presentUserActivity(ShareOrderDetailActivity.this, user.getUserId(), user.getNick());
            }
        });

        // 设置相关信息
        mTvName.setText(user.getNick());
        mTvTime.setText(UtilOuer.getFormatDate(this, data.getCreateAt(), "yy-M-d"));
        mTvContent.setText(data.getContent());
        // 清空原来的标签
        mFlTags.removeAllViews();
        // 添加标签
        final List<Tag> tags = data.getTags();
        if (UtilList.isNotEmpty(tags)) {
            mFlTags.setVisibility(View.VISIBLE);
            for (final Tag tag : tags) {
                // 创建标签控件
                TextView tvTag = new TextView(this);
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvTag.setBackgroundResource(R.drawable.share_order_ic_tag);
                tvTag.setSingleLine(true);
                tvTag.setEllipsize(TextUtils.TruncateAt.END);
                tvTag.setText(tag.getName());
                tvTag.setTextColor(ContextCompat.getColor(this, R.color.res_color_black_secondary_text));
                // 添加控件
                mFlTags.addView(tvTag);

                // 设置事件
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 启动标签帖子列表
                        OuerDispatcher.presentTagPostsActivity(ShareOrderDetailActivity.this, tag.getId(), tag.getName());
                    }
                });
            }
        } else {
            mFlTags.setVisibility(View.GONE);
        }
        mIvComment.setText(UtilOuer.formatNum(this, data.getCommentNum()));
        // The read count shown is the server's count plus one, to include the read that postRead
        // reports below. For example, 99 is shown as 100.
        mIvRead.setText(UtilOuer.formatNum(this, data.getReadNum() + 1));
        if (data.isLiked()) {
            mIvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_like, 0, 0, 0);
        } else {
            mIvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_unlike, 0, 0, 0);
        }
        mIvLike.setText(UtilOuer.formatNum(this, data.getFaverNum()));
        // A like tap flips data's flag, sends the request and broadcasts the new state, but
        // changes no counter or icon here. data is the same object as mFollow, so onReceive then
        // sets that flag to the value it already has and moves the like count by one.
        mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 修改喜欢状态
                data.setLiked(!data.isLiked());
                // 发起喜欢操作
                AgnettyFuture future = OuerApplication.mOuerFuture.shareOrderLike(data.getId(), data.isLiked(), null);
                attachDestroyFutures(future);

                // 发起广播
                ShareOrderLikeReq req = new ShareOrderLikeReq();
                req.setId(data.getId());
                req.setCheck(data.isLiked());
                OuerDispatcher.sendShareOrderLikeBroadcast(ShareOrderDetailActivity.this, req);
            }
        });
        // Reports one read of this post, with topic type 1, each time the header is drawn.
        postRead(data.getId(), 1);
    }

    /**
     * 播放视频
     */
    public void playVideo(final View ivVideo, final Follow follow) {
        //获取视频地址
        String url = follow.getVideoUrl();
        // URL 为空
        if (UtilString.isBlank(url)) {
            // A blank URL only shows an error toast; the cover and play icon stay as they are.
            UtilOuer.toast(this, R.string.video_player_error);
        } else { // URL 非空
            //隐藏视频图标
            ivVideo.setVisibility(View.GONE);
            //展示视频播放器
            mVvVideo.setVisibility(View.VISIBLE);
            // The player takes the place of the play icon. A new media controller is built on each
            // call.
            mVvVideo.setVideoPath(url);
            MediaController2 mediaController = new MediaController2(this);
            // The back action on the controller stops playback and brings back the cover.
            mediaController.setOnNavListener(new MediaController2.OnNavListener() {
                @Override
                public void onNav() {
                    mVvVideo.stopPlayback();
                    mVvVideo.setVisibility(View.GONE);
                    ivVideo.setVisibility(View.VISIBLE);
                }
            });
            // Full screen hands the post id and URL to the separate player screen, then hides and
            // stops the inline player, so only one player runs at a time.
            mediaController.setOnFullScreenListener(new MediaController2.OnFullScreenListener() {
                @Override
                public void onFullScreen() {
                    OuerDispatcher.presentVideoPlayerActivity(ShareOrderDetailActivity.this, follow.getId(), follow.getVideoUrl());
                    mVvVideo.setVisibility(View.GONE);
                    ivVideo.setVisibility(View.VISIBLE);
                    mVvVideo.stopPlayback();
                }
            });
            mVvVideo.setMediaController(mediaController);
            mVvVideo.requestFocus();//获取焦点
            mVvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setPlaybackSpeed(1.0f);//设置播放速率, 为1.0为正常速度
                }
            });
            // When the video ends, the player is hidden and the play icon is shown again.
            mVvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mVvVideo.setVisibility(View.GONE);
                    ivVideo.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    /**
     * 更新banner列表
     */
    private void updateBanner(List<Image> datas) {
        // A null or empty image list leaves the banner as it is.
        if (UtilList.isNotEmpty(datas)) {
            int count = UtilList.getCount(datas);
            // A single image is shown square in the static image view with its tag labels laid
            // over it. Two or more images go into a looping pager with a dot indicator.
            if (count == 1) {
                mSdvImage.setAspectRatio(1f);
                OuerApplication.mImageLoader.loadImage(mSdvImage, datas.get(0).getUrl());

                final RelativeLayout rlTagRoot = (RelativeLayout) mRlBannerRoot.findViewById(R.id.product_id_img_tag_root);
                // The overlay's height is set to the screen width to match the square image, so
                // the labels' x and y ratios line up with the picture.
                rlTagRoot.getLayoutParams().height = UtilDevice.getDevice(this).getWidth();
                // The overlay's old labels are removed before the new ones are added.
                rlTagRoot.removeAllViews();
                // A tap on the overlay flips each label's visibility one by one. All labels switch
                // together only while they share the same state.
                rlTagRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < rlTagRoot.getChildCount(); i++) {
                            AnimateLabelView label = (AnimateLabelView) rlTagRoot.getChildAt(i);
                            if (label.getVisibility() == View.VISIBLE) {
                                label.setVisibility(View.GONE);
                            } else {
                                label.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                List<ImageTag> tags = datas.get(0).getTags();
                if (UtilList.isNotEmpty(tags)) {
                    for (ImageTag tag : tags) {
                        // Each image tag becomes an animated, constantly waving label with brand,
                        // price and location text, placed by the tag's x and y ratios within the
                        // overlay.
                        LabelInfo info = new LabelInfo();
                        info.title1Text = tag.getBrand();
                        info.title2Text = tag.getPrice();
                        info.title3Text = tag.getLocation();
                        info.pcX =  tag.getXratio();
                        info.pcY =  tag.getYratio();

                        AnimateLabelView label = new AnimateLabelView(this);
                        label.setLabelInfo(info);
                        label.alwaysWave();
                        rlTagRoot.addView(label);
                    }
                }
            } else if (count > 1) {
                // The banner root is made square, with both width and height set to the screen
                // width. The cast requires the root's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlBannerRoot.getLayoutParams();
                params.width = UtilDevice.getDevice(this).getWidth();
                params.height = params.width;

                // The indicator starts on dot 0 and has one dot per image.
                mLvpIndicator.initIndicator(0, datas.size(), R.drawable.common_ic_indicator_dot_normal, R.drawable.common_ic_indicator_dot_focus);
                mImageAdapter = new ShareOrderImageAdapter(this, datas);
                mPagerAdapter = new LoopViewPagerAdapter(mImageAdapter);
                mLvpPager.setInfinateAdapter(mPagerAdapter);
                // The listener is given the real image count so it can map the looping pager's
                // positions back to dots.
                mLvpPager.setOnPageChangeListener(new BannerPageChangeListener(datas.size()));
            }
        }
    }

    /**
     * 获取数据
     *
     * @param maxId     起始评论id
     * @param direction 1 刷新，2 加载更多
     */
    private void getData(String maxId, final int direction) {
        // Requests up to 20 comments of post mId, starting after the maxId cursor. Every outcome
        // ends the pull animation, so the indicator never stays spinning.
        AgnettyFuture future = OuerApplication.mOuerFuture.shareOrderComments(maxId, "0", 20, mId, new OuerFutureListener(this) {
            @Override
            public void onComplete(AgnettyResult agnettyResult) {
                super.onComplete(agnettyResult);
                mPtrView.onRefreshComplete();
                List<Comment> datas = (List<Comment>) agnettyResult.getAttach();

                // Trace: a page of 20 sets mMaxId to the last comment's id and enables
                // pull-from-end. A page of 7 moves the cursor the same way but disables paging,
                // since fewer than 20 means no more remain. An empty page keeps the old cursor and
                // disables paging.
                int count = UtilList.getCount(datas);
                if (count != 0) {
                    mMaxId = datas.get(count - 1).getId();
                }
                if (count < 20) {
                    mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // Direction 1 replaces the adapter's list; any other value appends to it.
                if (direction == 1) {
                    mAdapter.setList(datas);
                } else {
                    mAdapter.addList(datas);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult agnettyResult) {
                super.onNetUnavaiable(agnettyResult);
                mPtrView.onRefreshComplete();
            }

            @Override
            public void onException(AgnettyResult agnettyResult) {
                super.onException(agnettyResult);
                mPtrView.onRefreshComplete();
            }
        });
        attachDestroyFutures(future);
    }

    /**
     * 发布评论
     */
    @OnClick(R.id.comment_id_send)
    public void send() {
        // The text is trimmed, so text made only of whitespace counts as empty and only shows a
        // toast.
        String content = mEtContent.getText().toString().trim();
        if (UtilString.isBlank(content)) {
            UtilOuer.toast(this, R.string.share_comment_content_empty);
        } else {
            UtilOuer.hideInputManager(this);

            // A null reply id posts a top-level comment.
            String replyId = mReplyComment == null ? null : mReplyComment.getId();

            //发起发布评论请求
            AgnettyFuture future = OuerApplication.mOuerFuture.shareOrderAddComment(mFollow.getId(), content, replyId, new OuerFutureListener(this) {
                @Override
                public void onStart(AgnettyResult result) {
                    super.onStart(result);
                    // A waiting dialog blocks the screen until the request succeeds or fails.
                    setWaitingDialog(true);
                }

                @Override
                public void onComplete(AgnettyResult result) {
                    super.onComplete(result);
                    setWaitingDialog(false);
                    // On success the box is emptied and the hint and reply target are reset. The
                    // first page is then reloaded so the new comment shows, and the comment
                    // broadcast raises the counter through onReceive.
                    mEtContent.setText("");
                    if (mReplyComment == null) {
                        UtilOuer.toast(ShareOrderDetailActivity.this, R.string.share_comment_success);
                    } else {
                        UtilOuer.toast(ShareOrderDetailActivity.this, R.string.share_comment_reply_success);
                    }
                    mEtContent.setHint(R.string.share_comment_content_empty);
                    mReplyComment = null;
                    // 更新列表
                    getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
                    // 发送广播
                    OuerDispatcher.sendShareOrderCommentBroadcast(ShareOrderDetailActivity.this, mFollow.getId());
                }

                @Override
                public void onException(AgnettyResult result) {
                    super.onException(result);
                    setWaitingDialog(false);
                    // On failure the message depends on whether a reply was pending. The text and
                    // the reply target are kept, so the same comment can be sent again.
                    if (mReplyComment == null) {
                        UtilOuer.showExceptionToast(ShareOrderDetailActivity.this, result, R.string.share_comment_failure);
                    } else {
                        UtilOuer.showExceptionToast(ShareOrderDetailActivity.this, result, R.string.share_comment_reply_failure);
                    }
                }

                @Override
                public void onNetUnavaiable(AgnettyResult result) {
                    super.onNetUnavaiable(result);
                    // With no network, the dialog is closed and the text and reply target are
                    // kept.
                    setWaitingDialog(false);
                }
            });
            attachDestroyFutures(future);
        }
    }

    /**
     * 设置回复
     */
    public void setReply(Comment comment) {
        // Empties the box, remembers the comment being answered, and puts that comment author's
        // nick in the hint. The next send passes this comment's id as the reply id.
        mEtContent.setText("");
        mReplyComment = comment;
        mEtContent.setHint(getString(R.string.share_comment_content_reply, comment.getUser().getNick()));
    }

    /**
     * 提交阅读数
     *
     * @param id        晒货id
     * @param topicType 话题类型
     */
    private void postRead(String id, int topicType) {
        // Sends the request with no listener and registers it with attachDestroyFutures, as every
        // request in this activity is registered.
        AgnettyFuture future = OuerApplication.mOuerFuture.postRead(id, topicType, null);
        attachDestroyFutures(future);
    }

    /**
     * Maps the looping pager's ever-growing positions onto the fixed set of indicator dots.
     */
    private class BannerPageChangeListener implements BaseViewPager.OnPageChangeListener {

        public BannerPageChangeListener(int size) {
            mSize = size;
        }

        public static final int SCROLL_STATE_IDLE = 0;
        public static final int SCROLL_STATE_DRAGGING = 1;
        public static final int SCROLL_STATE_SETTLING = 2;

        private int mSize;

        @Override
        public void onPageScrollStateChanged(int position) {
            switch (position) {
                case SCROLL_STATE_IDLE:
                    break;
                case SCROLL_STATE_DRAGGING:
                    break;
                case SCROLL_STATE_SETTLING:
                    break;

            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Example: with 3 images, position 7 gives 7 % 3 = 1, which lights the second dot.
            // This listener is built only for two or more images, so mSize is never zero.
            int index = position % mSize;
            mLvpIndicator.refreshIndicator(index);
        }
    }
}
