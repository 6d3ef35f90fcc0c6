/*
 * Shows a paged pull-to-refresh grid of Product items for the category id that init reads from the
 * fragment arguments. Loading goes by page number: pull-down fetches page 0 and pull-up fetches
 * mPage + 1, both through getData. mPage advances only when a load-more returns items. The Boolean
 * tag on mPtrView records whether any load has completed and chooses between the full-screen
 * loading/retry UI and the pull indicator. Each result's size decides whether pull-up stays
 * available.
 */
package com.norvino.mengkou.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.ProductAdapter;

import java.util.List;

public class ProductListFragment extends BaseFullFragment implements
		OnRefreshListener2<GridView> {

    @Bind(R.id.common_pulltorefresh_id_grid)
	PullToRefreshGridView mPtrView;

	private ProductAdapter mAdapter;
	/** 分类ID */
	private String mCategoryId;

	/** 分页 */
	private int mPage = 0;

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);

		// The arguments must be set and carry the category under the key id. The value is passed
		// unchanged to every request.
		mCategoryId = getArguments().getString("id");
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.layout_common_pulltorefresh_grid);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this, getView());

		mPtrView.setOnRefreshListener(this);
		// Pulling is off, and the tag is false, until the first result arrives.
		mPtrView.setMode(Mode.DISABLED);
		mPtrView.setTag(Boolean.valueOf(false));

		mAdapter = new ProductAdapter(mActivity);
		mPtrView.setAdapter(mAdapter);

		setOnRetryListener(new BaseUIFragment.OnRetryListener() {

			@Override
			public void onRetry() {
				getData(0, 1);
			}
		});

		// The first page-0 load runs 500 ms after the views are set up.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				getData(0, 1);
			}
		}, 500);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		getData(0, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Asks for the page after the last one confirmed as loaded, e.g. page 1 right after a
		// refresh.
		getData(mPage + 1, 2);
	}

	/** direction: 1 下拉刷新, 2 上拉加载 */
	private void getData(int page, final int direction) {

		// Page size 20 here matches the count < 20 checks that detect the final page.
		AgnettyFuture future = OuerApplication.mOuerFuture.buyGoodsList(
				mCategoryId, page, 20, new OuerFutureListener(mActivity) {

					@Override
					public void onStart(AgnettyResult result) {

						boolean isPtrRefreshing = ((Boolean) mPtrView.getTag())
								.booleanValue();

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

						// The first completion flips the tag to true and hides the full-screen
						// loader. Later completions close the pull indicator instead.
						if (!isPtrRefreshing) {
							mPtrView.setTag(Boolean.valueOf(true));
							setLoading(false);
						} else {
							mPtrView.onRefreshComplete();
						}

						final List<Product> datas = (List<Product>) result
								.getAttach();

						if (direction == 1) {
							// A refresh always resets paging to page 0, even when it returns
							// nothing.
							mPage = 0;
							if (UtilList.isEmpty(datas)) {
								mPtrView.setMode(Mode.DISABLED);
								setEmptyText(R.string.common_empty_data);
								mAdapter.clearAll();

							} else {
								// A short first page (under 20 items) leaves only pull-down. A
								// full page enables pull-up too.
								if (UtilList.getCount(datas) < 20) {
									mPtrView.setMode(Mode.PULL_FROM_START);
								} else {
									mPtrView.setMode(Mode.BOTH);
								}

								mAdapter.setList(datas);
							}

						} else {
							int count = UtilList.getCount(datas);
							// An empty load-more leaves mPage unchanged and, being under 20, also
							// switches pull-up off. Trace: with mPage at 0, pull-up asks for page
							// 1 and 20 items return, so mPage becomes 1. The next pull-up asks for
							// page 2 and 5 items return, so mPage becomes 2 and only pull-down
							// remains.
							if (count != 0) {
								mPage++;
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

						// Before any success, the retry view is shown and its listener fetches
						// page 0 again. Otherwise the pull indicator is just closed.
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
