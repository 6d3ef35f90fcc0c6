/*
 * Shows the home follow feed in a pull-to-refresh grid, seeded from a per-user cache and then
 * refreshed from the network page by page. initViews shows any cached list at once, then requests
 * the first page, whose result is written back to that cache. Broadcasts about follows, video
 * follows, likes and comments patch matching items in the adapter's list in place. Sharing takes
 * two steps: showShareDialog stores the item and opens ShareDialog, whose buttons come back
 * through onClick to shareOrder. A back-to-top button appears once the first visible position
 * exceeds 6.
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
import com.norvino.mengkou.ui.adapter.HomeFollowAdapter;
import com.norvino.mengkou.ui.base.BaseSocialShareFullFragment;
import com.norvino.mengkou.ui.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/** 首页->关注 */
public class HomeFollowFragment extends BaseSocialShareFullFragment implements
		PullToRefreshBase.OnRefreshListener2<GridView>, AbsListView.OnScrollListener {
	@Bind(R.id.common_pulltorefresh_id_grid)
	PullToRefreshGridView	mPtrView;
	@Bind(R.id.home_id_back_top)
	ImageView				mIvBack;

	private HomeFollowAdapter	mAdapter;
	private String				mMaxId		= CstOuer.PAGE.DEFAULT_MAXID;
	/**
	 * Set by showShareDialog and read by onClick, so the share buttons depend on showShareDialog
	 * having run first.
	 */
	private Follow				mShareFollow;

	@Override
	protected void initLayout() {
		setContentView(R.layout.fragment_home_follow);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this, getView());

		mPtrView.setOnRefreshListener(this);
		mPtrView.setOnScrollListener(this);
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPtrView.setTag(Boolean.valueOf(false));
		mAdapter = new HomeFollowAdapter(mActivity, this);
		mPtrView.setAdapter(mAdapter);

		@SuppressWarnings("unchecked")
		List<Follow> datas = (List<Follow>) OuerApplication.mCacheFactory.getCache(
				DataCacheImpl.HomeFollowCache.class, OuerApplication.mUser.getUserId()).getData();
		// With cached rows the tag is true, so the load that follows shows no full-page loading
		// view, and a failure keeps the cached rows instead of showing retry.
		if (UtilList.isNotEmpty(datas)) {
			mAdapter.setList(datas);
			mPtrView.setTag(Boolean.valueOf(true));
			mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			// Without a cache the first load behaves like a fresh page: full-page loading, and
			// retry reloads the first page.
			mPtrView.setTag(Boolean.valueOf(false));
			setOnRetryListener(new BaseUIFragment.OnRetryListener() {
				@Override
				public void onRetry() {
					getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
				}
			});
		}

		// Runs in both cases, so on success the cached rows are replaced by a fresh first page.
		getData(CstOuer.PAGE.DEFAULT_MAXID, 1);

		registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onReceive(Intent intent) {
		super.onReceive(intent);

		// 关注
		if ("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION".equals(intent.getAction())) {
			FollowReq req = (FollowReq) intent.getSerializableExtra("follow");
			List<Follow> datas = mAdapter.getData();
			if (UtilList.isNotEmpty(datas)) {
				for (Follow follow : datas) {
					User user = follow.getUser();
					// The loop does not stop at the first match, so every item whose user id
					// equals the target id gets the new follow state.
					if (user.getUserId().equals(req.getTargetId())) {
						user.setInterested(req.isChecked());
					}
				}
			}
			mAdapter.notifyDataSetChanged();
		}
		// 视频关注
		else if ("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION".equals(intent.getAction())) {
			String id = intent.getStringExtra("id");
			List<Follow> datas = mAdapter.getData();
			if (UtilList.isNotEmpty(datas)) {
				for (Follow follow : datas) {
					// Matching items are marked collected without notifying the adapter.
					if (follow.getId().equals(id)) {
						follow.setCollected(true);
					}
				}
			}
		}
		// 喜欢
		else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION".equals(intent.getAction())) {
			boolean hasChanged = false;
			ShareOrderLikeReq req = (ShareOrderLikeReq) intent.getSerializableExtra("like");
			List<Follow> datas = mAdapter.getData();
			if (UtilList.isNotEmpty(datas)) {
				for (Follow follow : datas) {
					// Moves the count by one in the checked direction; e.g. faverNum 5 becomes 6
					// on like and 4 on unlike. The adapter is notified only if some item matched.
					if (follow.getId().equals(req.getId())) {
						follow.setLiked(req.isCheck());
						if (req.isCheck()) {
							follow.setFaverNum(follow.getFaverNum() + 1);
						} else {
							follow.setFaverNum(follow.getFaverNum() - 1);
						}
						hasChanged = true;
					}
				}
			}

			if (hasChanged) {
				mAdapter.notifyDataSetChanged();
			}
		}
		// 评论
		else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION".equals(intent.getAction())) {
			String id = intent.getStringExtra("id");

			List<Follow> datas = mAdapter.getData();
			if (UtilList.isNotEmpty(datas)) {
				for (Follow follow : datas) {
					if (follow.getId().equals(id)) {
						// Each broadcast adds one to every matching item's comment count; the
						// adapter is not notified here.
						follow.setCommentNum(follow.getCommentNum() + 1);
					}
				}
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		getData(mMaxId, 2);
	}

	private void getData(String maxId, final int direction) {
		AgnettyFuture future = OuerApplication.mOuerFuture.getHomeFollowList(maxId, "0", 20,
				new OuerFutureListener(mActivity) {
					@Override
					public void onStart(AgnettyResult result) {
						boolean flag = (Boolean) mPtrView.getTag();
						if (!flag) {
							setLoading(true);
						}
					}

					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);

						boolean flag = (Boolean) mPtrView.getTag();
						if (!flag) {
							mPtrView.setTag(Boolean.valueOf(true));
							setLoading(false);
						} else {
							mPtrView.onRefreshComplete();
						}

						@SuppressWarnings("unchecked")
						List<Follow> datas = (List<Follow>) result.getAttach();
						if (direction == 1) {
							// Every first-page result, empty included, overwrites the current
							// user's cached list; later pages are not cached.
							OuerApplication.mCacheFactory.getCache(DataCacheImpl.HomeFollowCache.class,
									OuerApplication.mUser.getUserId()).save(datas);

							if (UtilList.isEmpty(datas)) {
								mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
								setEmptyText(R.string.common_empty_data);
								mAdapter.clearAll();
							} else {
								int count = UtilList.getCount(datas);
								if (count != 0) {
									mMaxId = datas.get(count - 1).getId();
								}

								// Page size is 20: a full page turns on pull-up for more, a
								// shorter one leaves only pull-down.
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

							if (count < 20) {
								mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}

							mAdapter.addList(datas);
						}
					}

					@Override
					public void onNetUnavaiable(AgnettyResult result) {
						super.onNetUnavaiable(result);

						boolean flag = (Boolean) mPtrView.getTag();
						if (!flag) {
							setRetry(true);
						} else {
							mPtrView.onRefreshComplete();
						}
					}

					@Override
					public void onException(AgnettyResult result) {
						super.onException(result);

						boolean flag = (Boolean) mPtrView.getTag();
						if (!flag) {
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
			default:
				break;
		}
	}

	/** 分享订单 */
	private void shareOrder(SHARE_MEDIA platform, Follow follow) {
		// The first image's URL is the share picture when the item has images, otherwise the video
		// cover; the title is the app name and the text is the item content.
		if (UtilList.isNotEmpty(follow.getImageArray())) {
			share(platform, getString(R.string.app_name), follow.getContent(), follow.getShareUrl(),
					((Image) follow.getImageArray().get(0)).getUrl());
		} else {
			share(platform, getString(R.string.app_name), follow.getContent(), follow.getShareUrl(),
					follow.getVideoCover());
		}
	}

	/** 分享Dialog */
	public void showShareDialog(final Follow follow) {
		mShareFollow = follow;
		ShareDialog dialog = new ShareDialog(mActivity, this);
		dialog.showAtLocation(mPtrView, Gravity.CENTER, 0, 0);
	}

	@OnClick(R.id.home_id_back_top)
	@SuppressWarnings("unused")
	public void backTop() {
		mPtrView.getRefreshableView().setSelection(0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Position 7 or more shows the button; at 6 or less it is INVISIBLE, so it still keeps its
		// layout space.
		if (firstVisibleItem > 6) {
			mIvBack.setVisibility(View.VISIBLE);
		} else {
			mIvBack.setVisibility(View.INVISIBLE);
		}
	}
}
