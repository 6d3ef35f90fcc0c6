/*
 * Shows a titled, paged pull-to-refresh list of discovery items, five per page. initViews sets up
 * the list with pulling disabled and schedules the first reload 500 ms later, and retry reloads as
 * well. getData(page, direction) reloads page 0 and replaces the list when direction is 1, and
 * otherwise fetches mPage + 1 and appends it. The list view's Boolean tag marks whether the first
 * load has completed. Until it has, progress and errors use the full-page loading and retry
 * states; afterwards they only end the pull indicator. An empty reload also sets an empty-data
 * message.
 */
package com.norvino.mengkou.ui.fragment;

import android.os.Handler;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseTopFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Discovery;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.DiscoveryAdapter;

import java.util.List;

public class DiscoveryFragment extends BaseTopFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@Bind(R.id.common_pulltorefresh_id_list)
	PullToRefreshListView mPtrView;

	private DiscoveryAdapter mAdapter;
	private int mPage = 0;
	/**
	 * Used both as the request size and as the threshold for the mode checks: a reload of 5 items
	 * enables pull-up, and 3 items allow only pull-down.
	 */
	private static final int DISCOVERY_DEFAULT_SIZE = 5;

	@Override
	protected void initTop() {
		setTitle(R.string.community_title);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.layout_common_pulltorefresh_list);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this, getView());

		mPtrView.setOnRefreshListener(this);
		mPtrView.setMode(Mode.DISABLED);
		// false means no list load has completed yet, which selects full-page loading and retry
		// handling.
		mPtrView.setTag(false);
		mAdapter = new DiscoveryAdapter(mActivity);
		mPtrView.setAdapter(mAdapter);

		setOnRetryListener(new OnRetryListener() {

			@Override
			public void onRetry() {
				getData(0, 1);
			}
		});

		// The first load is deferred 500 ms; retry and pull-down call getData directly.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				getData(0, 1);
			}
		}, 500);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(0, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// mPage only advances once an appended page arrives, so a failed pull-up asks for the same
		// page again.
		getData(mPage + 1, 2);
	}

	private void getData(int page, int direction) {
		AgnettyFuture future = OuerApplication.mOuerFuture.getDiscovery(page, DISCOVERY_DEFAULT_SIZE, new OuerFutureListener(mActivity) {

			@Override
			public void onStart(AgnettyResult result) {
				// Only the first load shows the full-page loading state; later ones rely on the
				// pull indicator.
				boolean isRefreshing = (Boolean) mPtrView.getTag();
				if(!isRefreshing) {
					setLoading(true);
				}
			}

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);

				boolean isRefreshing = (Boolean) mPtrView.getTag();
				if(!isRefreshing) {
					// Set once on the first completion and never reset, so every later response
					// ends with onRefreshComplete instead.
					mPtrView.setTag(true);
					setLoading(false);
				} else {
					mPtrView.onRefreshComplete();
				}

				List<Discovery> datas = (List<Discovery>) result.getAttach();
				if(direction == 1) {
					mPage = 0;
					if(UtilList.isEmpty(datas)) {
						mPtrView.setMode(Mode.DISABLED);
						// The empty message is set only when a reload returns nothing; the adapter
						// is then cleared.
						setEmptyText(R.string.common_empty_data);
						mAdapter.clearAll();
					} else {
						if(UtilList.getCount(datas) < DISCOVERY_DEFAULT_SIZE) {
							mPtrView.setMode(Mode.PULL_FROM_START);
						} else {
							mPtrView.setMode(Mode.BOTH);
						}
						mAdapter.setList(datas);
					}
				} else {
					// Fewer than 5 items on an appended page turns off pull-up, and mPage advances
					// even if the page was empty.
					if(UtilList.getCount(datas) < DISCOVERY_DEFAULT_SIZE) {
						mPtrView.setMode(Mode.PULL_FROM_START);
					}
					mPage++;
					mAdapter.addList(datas);
				}
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				super.onNetUnavaiable(result);

				boolean isRefreshing = (Boolean) mPtrView.getTag();
				// After the first load, errors leave the current list and mPage unchanged and just
				// stop the pull indicator.
				if(!isRefreshing) {
					setRetry(true);
				} else {
					mPtrView.onRefreshComplete();
				}
			}

			@Override
			public void onException(AgnettyResult result) {
				super.onException(result);

				boolean isRefreshing = (Boolean) mPtrView.getTag();
				if(!isRefreshing) {
					setRetry(true);
				} else {
					mPtrView.onRefreshComplete();
				}
			}
		});

		attachDestroyFutures(future);
	}
}
