/*
 * Shows the signed-in user's profile page. A header built from the global OuerApplication.mUser
 * (avatar, nick, score, follow, fan and topic counts) sits above a pull-to-refresh list fetched by
 * userShareOrder, 20 items per page. initViews fills the header, shows any cached first page at
 * once, then requests a fresh first page through getData; pull-down reloads from the default max
 * id and pull-up continues from mMaxId. Broadcasts registered in initViews refresh single header
 * widgets in onReceive, and header taps go through onClick to OuerDispatcher screens.
 */
package com.norvino.mengkou.ui.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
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
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.UserImageAdapter;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;

import java.util.List;

public class UserFragment extends BaseUIFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /** 下拉刷新控件 */
    @Bind(R.id.common_pulltorefresh_id_list) PullToRefreshListView mPtrView;
    /** View Group: 用户基本信息条目 */
    AvatarSimpleDraweeView mSdvAvatar;
    /**
     * mTvNick is bound to the toolbar title id, so the nick appears in the app bar rather than in
     * the list header.
     */
    @Bind(R.id.base_id_appbar_toolbar_title) TextView mTvNick;
    /**
     * mTvScore through mTvTopic live in the inflated list header, not in the bound layout, so
     * initViews looks them up by hand instead of through ButterKnife.
     */
    TextView mTvScore;
    TextView mTvFollow;
    TextView mTvFans;
    TextView mTvTopic;
    /** 本地列表向下最大Id */
    private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;
    /** 适配器 */
    private UserImageAdapter mAdapter;

    @Override
    protected long initOptions() {
        return 65553L;
    }

    @Override
    protected void initAppCustom() {
        setAppCustomLayout(R.layout.layout_user_header);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_common_pulltorefresh_list);
    }

    @Override
    protected void initViews() {
        // Binding must come first, since mPtrView and mTvNick stay null until ButterKnife fills
        // them from the inflated layout.
        ButterKnife.bind(this, getView());
        View header = LayoutInflater.from(mActivity).inflate(R.layout.layout_user_info, null);
        // The header is added before setAdapter is called below, which older ListView versions
        // require; it then scrolls with the list rows.
        mPtrView.getRefreshableView().addHeaderView(header);
        mSdvAvatar = (AvatarSimpleDraweeView) header.findViewById(R.id.user_id_avatar);
        mSdvAvatar.loadAvatar(OuerApplication.mUser.getAvatarUrl(), OuerApplication.mUser.getLevel());
        mSdvAvatar.setOnClickListener(this);

        // Falls back to the phone number when the nick is null or blank, so a user without a nick
        // still gets a title.
        if(UtilString.isNotBlank(OuerApplication.mUser.getNick())) {
            mTvNick.setText(OuerApplication.mUser.getNick());
        }
        else {
            mTvNick.setText(OuerApplication.mUser.getPhone());
        }

        mTvScore = (TextView) header.findViewById(R.id.user_id_score);
        mTvScore.setText(getString(R.string.user_score, OuerApplication.mUser.getIntegral()));
        mTvScore.setOnClickListener(this);

        mTvFollow = (TextView) header.findViewById(R.id.user_id_follow);
        // Follow, fan and topic texts are parsed as HTML after formatting, while the score text is
        // set as plain text.
        mTvFollow.setText(Html.fromHtml(getString(R.string.user_follow, OuerApplication.mUser.getFollowCount())));
        mTvFollow.setOnClickListener(this);

        mTvFans = (TextView) header.findViewById(R.id.user_id_fans);
        mTvFans.setText(Html.fromHtml(getString(R.string.user_fans, OuerApplication.mUser.getFansCount())));
        mTvFans.setOnClickListener(this);

        mTvTopic = (TextView) header.findViewById(R.id.user_id_topic);
        mTvTopic.setText(Html.fromHtml(getString(R.string.user_topic, OuerApplication.mUser.getTopicNum())));
        mTvTopic.setOnClickListener(this);

        // These four entries, like the header views, send taps to onClick, which picks the target
        // screen by view id.
        findViewById(R.id.user_id_cart).setOnClickListener(this);
        findViewById(R.id.user_id_order).setOnClickListener(this);
        findViewById(R.id.user_id_coupon).setOnClickListener(this);
        findViewById(R.id.user_id_tuan).setOnClickListener(this);

        mPtrView.setOnRefreshListener(this);
        // Pulling stays off until there is something to refresh: a cached list or the first server
        // response turns it on.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);

        mAdapter = new UserImageAdapter(mActivity);
        mPtrView.setAdapter(mAdapter);

        // The cache is looked up by the current user id; a non-empty cached list appears
        // immediately and enables pull-down before the network answers.
        List<Follow> datas = (List<Follow>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.UserFollowCache.class, OuerApplication.mUser.getUserId()).getData();
        if(UtilList.isNotEmpty(datas)) {
            mAdapter.setList(datas);
            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        // A fresh first page is requested even when cached data is shown, and its result replaces
        // both the adapter list and the cache.
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);

        // Each action registered here has a matching branch in onReceive below.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.USER_MODIFY_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_FOLLOW_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_ADD_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.USER_SIGN_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        String action = intent.getAction();

        // Each branch rereads the global user object and updates only the affected widget, so the
        // sender must change mUser before broadcasting.
        if("com.norvino.mengkou.BROADCAST_ACTION.USER_MODIFY_ACTION".equals(action)) {
            mSdvAvatar.loadAvatar(OuerApplication.mUser.getAvatarUrl(), OuerApplication.mUser.getLevel());

            if(UtilString.isNotBlank(OuerApplication.mUser.getNick())) {
                mTvNick.setText(OuerApplication.mUser.getNick());
            }
            else {
                mTvNick.setText(OuerApplication.mUser.getPhone());
            }
        }
        else if("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION".equals(action)) {
            mTvFollow.setText(Html.fromHtml(getString(R.string.user_follow, OuerApplication.mUser.getFollowCount())));
        }
        else if("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_FOLLOW_ACTION".equals(action)) {
            mTvTopic.setText(Html.fromHtml(getString(R.string.user_topic, OuerApplication.mUser.getTopicNum())));
        }
        else if("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_ADD_ACTION".equals(action)) {
            // This action changes the list rather than a header count, so the first page is
            // reloaded.
            getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
        }
        else if("com.norvino.mengkou.BROADCAST_ACTION.USER_SIGN_ACTION".equals(action)) {
            mTvScore.setText(getString(R.string.user_score, OuerApplication.mUser.getIntegral()));
        }
    }

    @OnClick(R.id.user_id_setting)
    public void presentSetting() {
        OuerDispatcher.presentSettingActivity(mActivity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed here get no action beyond what super.onClick does.
        switch (v.getId()) {
            case R.id.user_id_avatar:
                presentUserModify();
                break;

            case R.id.user_id_follow:
                presentUserFollow();
                break;

            case R.id.user_id_fans:
                presentUserFans();
                break;

            case R.id.user_id_score:
                presentScore();
                break;

            case R.id.user_id_topic:
                presentUserTopic();
                break;

            case R.id.user_id_cart:
                presentCart();
                break;

            case R.id.user_id_order:
                presentOrder();
                break;

            case R.id.user_id_coupon:
                presentCoupon();
                break;

            case R.id.user_id_tuan:
                presentGroup();
                break;
        }
    }

    public void presentScore() {
        OuerDispatcher.presentScoreActivity(mActivity);
    }

    public void presentUserModify() {
        OuerDispatcher.presentUserModifyActivity(mActivity);
    }

    public void presentCart() {
        OuerDispatcher.presentCartActivity(mActivity);
    }

    public void presentOrder() {
        OuerDispatcher.presentOrderActivity(mActivity);
    }

    public void presentCoupon() {
        OuerDispatcher.presentCouponActivity(mActivity);
    }

    public void presentGroup() {
        OuerDispatcher.presentWishListActivity(mActivity);
    }

    /**
     * The follow and fan screens receive the current user id; the other targets take only the
     * activity.
     */
    public void presentUserFollow() {
        OuerDispatcher.presentFollowActivity(mActivity, OuerApplication.mUser.getUserId());
    }

    public void presentUserFans() {
        OuerDispatcher.presentFanActivity(mActivity, OuerApplication.mUser.getUserId());
    }

    public void presentUserTopic() {
        OuerDispatcher.presentUserCollectionActivity(mActivity);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from the default max id with direction 1, which replaces the list and
        // resets the paging cursor.
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up continues after the last loaded item, using the cursor stored by the previous
        // response.
        getData(mMaxId, 2);
    }

    /**
     * direction 1 loads a first page and replaces both list and cache; direction 2 appends the
     * page after maxId. The page size of 20 passed here is also the threshold used below to end
     * paging.
     */
    private void getData(final String maxId, final int direction) {
        AgnettyFuture future = OuerApplication.mOuerFuture.userShareOrder(maxId, "0", 20, OuerApplication.mUser.getUserId(), new OuerFutureListener(mActivity) {
            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // Stops the pull indicator on every completed request, whether or not a pull
                // started it.
                mPtrView.onRefreshComplete();
                List<Follow> datas = (List<Follow>) result.getAttach();
                if(direction == 1) {
                    // Only first-page results are saved to the cache, so the next start shows the
                    // newest page.
                    OuerApplication.mCacheFactory.getCache(DataCacheImpl.UserFollowCache.class, OuerApplication.mUser.getUserId()).save(datas);
                    int count = UtilList.getCount(datas);
                    if(count != 0) {
                        // The last item's id becomes the cursor for pull-up; on an empty page the
                        // previous cursor is kept.
                        mMaxId = datas.get(count - 1).getId();
					}
                    // Example: a page of 20 means more may exist, so BOTH enables pull-up; a page
                    // of 7 means the end was reached, and only pull-down stays on.
                    if(count < 20) {
                        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					else {
                        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
					}
                    mAdapter.setList(datas);
			    }
                else {
                    int count = UtilList.getCount(datas);
                    if(count != 0) {
                        mMaxId = datas.get(count - 1).getId();
					}
                    // Only a short page changes the mode here; a full page leaves BOTH in place so
                    // paging can go on. For example, after pages of 20 and 20, a page of 5 is
                    // appended and pull-up is turned off.
                    if(count < 20) {
                        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				    }
                    // Appends rather than replaces, so earlier pages stay in the list.
                    mAdapter.addList(datas);
			    }
		    }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                // A network or request failure only ends the refresh animation; the list, cursor
                // and mode are left unchanged.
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

}
