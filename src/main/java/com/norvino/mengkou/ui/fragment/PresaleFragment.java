/*
 * Shows a paged pull-to-refresh list of GroupBuy items. initViews binds the view, installs the
 * adapter and schedules the first load. After that, pull-down reloads from the default cursor and
 * pull-up continues from mMaxId, both through getData. The Boolean tag on mPtrView is state shared
 * by every callback: it stays false until the first successful load and chooses between the
 * full-screen loading/retry UI and the pull indicator. The list mode is set again from each
 * result's size, so pull-up is offered only after a full page of 20.
 */
package com.norvino.mengkou.ui.fragment;

import android.os.Handler;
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
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.GroupBuy;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.PresaleAdapter;

import java.util.List;

public class PresaleFragment extends BaseFullFragment implements
		OnRefreshListener2<ListView> {

	@Bind(R.id.common_pulltorefresh_id_list)
	PullToRefreshListView mPtrView;

	private PresaleAdapter mAdapter;

	/** 记录maxId */
	private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

	@Override
	protected void initLayout() {
		setContentView(R.layout.layout_common_pulltorefresh_list);
	}

	@Override
	protected void initViews() {

		ButterKnife.bind(this, getView());

		mPtrView.setOnRefreshListener(this);
		// Pulling stays off until the first result sets a mode.
		mPtrView.setMode(Mode.DISABLED);
		// False means no load has completed yet. The callbacks read this to choose full-screen
		// loading or retry over the refresh indicator.
		mPtrView.setTag(Boolean.valueOf(false));

		mAdapter = new PresaleAdapter(mActivity);
		mPtrView.setAdapter(mAdapter);

		setOnRetryListener(new BaseUIFragment.OnRetryListener() {

			@Override
			public void onRetry() {
				getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
			}
		});

		// The first load runs 500 ms after initViews through a posted Runnable, as a refresh from
		// the default cursor.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
			}
		}, 500);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Load-more passes the id of the last item already shown as the cursor.
		getData(mMaxId, 2);
	}

	/** direction: 1 下拉刷新, 2 上拉加载 */
	private void getData(String maxId, final int direction) {

		// Each call requests 20 items, the same size that the count < 20 checks use to detect the
		// last page.
		AgnettyFuture future = OuerApplication.mOuerFuture.userGroupBuy(maxId,
				"0", 20, 1, new OuerFutureListener(mActivity) {

					@Override
					public void onStart(AgnettyResult result) {

						boolean isPtrRefreshing = ((Boolean) mPtrView.getTag())
								.booleanValue();

						// Only loads made before any completion (tag still false) show the
						// full-screen loading state. Later loads rely on the pull indicator.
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

						// The first completion flips the tag to true and hides the loader. After
						// that, each completion closes the pull indicator instead.
						if (!isPtrRefreshing) {
							mPtrView.setTag(Boolean.valueOf(true));
							setLoading(false);
						} else {
							mPtrView.onRefreshComplete();
						}

						final List<GroupBuy> datas = (List<GroupBuy>) result
								.getAttach();

						if (direction == 1) {

							// An empty refresh clears the list, shows the empty text and turns
							// pulling off entirely.
							if (UtilList.isEmpty(datas)) {
								mPtrView.setMode(Mode.DISABLED);
								setEmptyText(R.string.common_empty_data);
								mAdapter.clearAll();

							} else {
								int count = UtilList.getCount(datas);

								if (count != 0) {
									// The last item's id becomes the cursor for the next pull-up.
									mMaxId = datas.get(count - 1).getId();
								}

								// Fewer than 20 items means there is no further page, so only
								// pull-down is allowed. A full page of 20 enables both directions.
								if (count < 20) {
									mPtrView.setMode(Mode.PULL_FROM_START);
								} else {
									mPtrView.setMode(Mode.BOTH);
								}

								mAdapter.setList(datas);
							}

						} else {
							// Load-more appends. For example, a pull-up returning 7 items moves
							// mMaxId to the 7th item's id and drops to pull-down only, while a
							// full 20 keeps the current mode.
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

						// Before any success, a failure shows the retry view, whose listener
						// reloads from the default cursor. After a success, a failure just closes
						// the refresh indicator.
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
