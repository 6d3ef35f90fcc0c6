/*
 * Shows a pull-to-refresh grid of Follow items for the user id passed in the arguments, paged by a
 * cursor that holds the last shown item's id. When the shown user is the signed-in user, initViews
 * first fills the grid from a per-user cache, and each refresh writes its result back to that
 * cache. The Boolean tag on mPtrView is shared by all callbacks: once it is true, loads use the
 * pull indicator instead of the full-screen loading/retry UI. A shown cache sets the tag to true
 * up front. Each result's size decides whether pull-up stays available.
 */
package com.norvino.mengkou.ui.fragment;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.UserShareOrderAdapter;

import java.util.List;

public class UserFollowFragment extends BaseFullFragment implements
		OnRefreshListener2<GridView> {

    @Bind(R.id.common_pulltorefresh_id_grid)
	PullToRefreshGridView mPtrView;

	private UserShareOrderAdapter mAdapter;

	/** 记录maxId */
	private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

	/** 用户ID */
	private String mUserId;

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);

		// mUserId comes from the argument key userId. It is sent with each request and compared
		// with the signed-in user to decide whether the cache is used.
		mUserId = getArguments().getString("userId");
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.fragment_user_share_order);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initViews() {

		ButterKnife.bind(this, getView());

		mPtrView.setOnRefreshListener(this);
		mPtrView.setMode(Mode.DISABLED);
		mPtrView.setTag(Boolean.valueOf(false));

		mAdapter = new UserShareOrderAdapter(mActivity);
		mPtrView.setAdapter(mAdapter);

		List<Follow> datas = null;

		// 查看自己的关注时先显示缓存
		if (OuerApplication.mUser.getUserId().equals(mUserId)) {
			// The cache is keyed by the signed-in user's id. For any other user, datas stays null
			// and nothing cached is shown.
			datas = (List<Follow>) OuerApplication.mCacheFactory.getCache(
					DataCacheImpl.UserFollowCache.class,
					OuerApplication.mUser.getUserId()).getData();
		}

		// With cached items, the tag is set to true so the network load below runs without the
		// full-screen loader. Only pull-down is allowed until that load decides the mode.
		if (UtilList.isNotEmpty(datas)) {
			mAdapter.setList(datas);
			mPtrView.setTag(Boolean.valueOf(true));
			mPtrView.setMode(Mode.PULL_FROM_START);
		} else {
			// With no cache, the first load uses the full-screen loader. A retry listener that
			// fetches again from the default cursor is registered, and only in this branch.
			mPtrView.setTag(Boolean.valueOf(false));

			setOnRetryListener(new BaseUIFragment.OnRetryListener() {

				@Override
				public void onRetry() {
					getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
				}
			});
		}

		// The network load starts at once in both branches, with no delay.
		getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Load-more sends the id of the last shown item as the cursor.
		getData(mMaxId, 2);
	}

	/** direction: 1 下拉刷新, 2 上拉加载 */
	private void getData(String maxId, final int direction) {

		// Requests 20 items, the size that the count < 20 checks treat as a full page.
		AgnettyFuture future = OuerApplication.mOuerFuture.userShareOrder(
				maxId, "0", 20, mUserId, new OuerFutureListener(mActivity) {

					@Override
					public void onStart(AgnettyResult result) {
						boolean isPtrRefreshing = ((Boolean) mPtrView.getTag())
								.booleanValue();

						// Full-screen loading appears only while no load has completed and no
						// cache was shown.
						if (!isPtrRefreshing) {
							setLoading(true);
						}
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);

						boolean isPtrRefreshing = ((Boolean) mPtrView.getTag())
								.booleanValue();

						// The first completion flips the tag and hides the loader. Later
						// completions close the pull indicator.
						if (!isPtrRefreshing) {
							mPtrView.setTag(Boolean.valueOf(true));
							setLoading(false);
						} else {
							mPtrView.onRefreshComplete();
						}

						final List<Follow> datas = (List<Follow>) result
								.getAttach();

						if (direction == 1) {

							// For the signed-in user, a refresh saves its result to the cache
							// before the empty check. So an empty or missing list is saved as
							// well.
							if (OuerApplication.mUser.getUserId().equals(mUserId)) {
								OuerApplication.mCacheFactory.getCache(
										DataCacheImpl.UserFollowCache.class,
										OuerApplication.mUser.getUserId()).save(
										datas);
							}

							// An empty refresh clears the grid, shows the follow-specific empty
							// text and turns pulling off.
							if (UtilList.isEmpty(datas)) {
								mPtrView.setMode(Mode.DISABLED);
								setEmptyText(R.string.user_follow_empty);
								mAdapter.clearAll();

							} else {
								int count = UtilList.getCount(datas);

								if (count != 0) {
									mMaxId = datas.get(count - 1).getId();
								}

								// Fewer than 20 items marks the last page and leaves only
								// pull-down. Exactly 20 enables pull-up.
								if (count < 20) {
									mPtrView.setMode(Mode.PULL_FROM_START);
								} else {
									mPtrView.setMode(Mode.BOTH);
								}

								mAdapter.setList(datas);
							}

						} else {
							// Load-more appends without touching the cache. For example, 12
							// returned items move mMaxId to the 12th item's id and switch pull-up
							// off.
							int count = UtilList.getCount(datas);

							if (count != 0) {
								mMaxId = datas.get(count - 1).getId();
							}

							if (count < 20) {
								mPtrView.setMode(Mode.PULL_FROM_START);
							}

							mAdapter.addList(datas);
						}
					}

					@Override
					public void onNetUnavaiable(AgnettyResult result) {
						super.onNetUnavaiable(result);

						boolean isPtrRefreshing = ((Boolean) mPtrView.getTag())
								.booleanValue();

						// If no load has succeeded and no cache was shown, the retry view appears.
						// Otherwise the indicator is just closed.
						if (!isPtrRefreshing) {
							setRetry(true);
						} else {
							mPtrView.onRefreshComplete();
						}
					}

					@Override
					public void onException(AgnettyResult result) {
						super.onException(result);

						boolean isPtrRefreshing = ((Boolean) mPtrView.getTag())
								.booleanValue();

						if (!isPtrRefreshing) {
							setRetry(true);
						} else {
							mPtrView.onRefreshComplete();
						}
					}
				});

		attachDestroyFutures(future);
	}
}
