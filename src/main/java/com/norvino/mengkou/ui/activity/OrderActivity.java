/*
 * Lists the user's orders in pages of 20 from getMyOrders in a pull-to-refresh list. The view's
 * tag records whether a first load has succeeded, which decides between the full-screen loading
 * and retry states and the list's own refresh indicator. The first page loads on start, on retry,
 * on pull-down and on any order cancel, confirm or pay broadcast; pull-up appends the page after
 * mMaxId.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Order;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.OrderAdapter;

import java.util.List;

/**
 * 我的订单
 */
public class OrderActivity extends BaseTopActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@Bind(R.id.common_pulltorefresh_id_list)
	PullToRefreshListView mPtrView;
	private OrderAdapter mAdapter;

	/**
	 * Paging cursor: the id of the last order received, sent as maxId on pull-up.
	 */
	private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

	@Override
	protected void initTop() {
		setTitle(R.string.my_order_title);
		setNavigation(R.drawable.common_ic_left_nav);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.layout_common_pulltorefresh_list);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);

		// 注册广播消息
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_CONFIRM_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_PAY_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_CANCEL_ACTION");

		mPtrView.setOnRefreshListener(this);
		// Pulls stay off until the first page's size decides which ones are allowed. The tag set
		// just below must exist before the first getData, because every callback unboxes it as a
		// boolean.
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		// 没有加载过一次数据
		mPtrView.setTag(false);

		mAdapter = new OrderAdapter(this);
		mPtrView.setAdapter(mAdapter);

		// 点击屏幕，重新加载
		setOnRetryListener(new BaseUIActivity.OnRetryListener() {
			@Override
			public void onRetry() {
				getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
			}
		});

		getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
	}

	@Override
	protected void onReceive(Intent intent) {
		super.onReceive(intent);
		String action = intent.getAction();
		if ("com.norvino.mengkou.BROADCAST_ACTION.ORDER_CANCEL_ACTION".equals(action)
				|| "com.norvino.mengkou.BROADCAST_ACTION.ORDER_CONFIRM_ACTION".equals(action)
				|| "com.norvino.mengkou.BROADCAST_ACTION.ORDER_PAY_ACTION".equals(action)) {
			// Any of the three order broadcasts reloads from the first page and replaces the whole
			// list.
			getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(mMaxId, 2);
	}

	// state: 1 首次加载/刷新, 2 追加
	private void getData(String maxId, final int state) {
		// State 1 replaces the list and resets the cursor, and state 2 appends. The request asks
		// for 20 orders, and a page shorter than 20 turns load-more off.
		AgnettyFuture future = OuerApplication.mOuerFuture.getMyOrders(maxId, "0", 20, new OuerFutureListener(this) {
			@Override
			public void onStart(AgnettyResult result) {
				boolean flag = (boolean) mPtrView.getTag();
				if (!flag) {
					// 第一次加载
					setLoading(true);
				}
			}

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);
				boolean flag = (boolean) mPtrView.getTag();
				if (!flag) {
					// 第一次加载
					mPtrView.setTag(true);
					setLoading(false);
				} else {
					mPtrView.onRefreshComplete();
				}

				List<Order> datas = (List<Order>) result.getAttach();
				if (state == 1) {
					// 第一次加载
					if (UtilList.isEmpty(datas)) {
						// 没有数据
						mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
						// An empty first page shows the empty text, clears old rows and disables
						// pulls; after that, only an order broadcast reloads this screen.
						setEmptyText(R.string.common_empty_data);
						mAdapter.clearAll();
					} else {
						// 有数据
						mMaxId = datas.get(datas.size() - 1).getId();
						// For example, a first page of 20 allows both pulls because more may
						// follow, while 12 orders means the end is reached and only pull-down
						// remains.
						mPtrView.setMode(datas.size() < 20 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
						mAdapter.setList(datas);
					}
				} else if (state == 2) {
					// append
					int count = UtilList.getCount(datas);
					// An empty append keeps the old cursor. Any page under 20, including an empty
					// one, turns off pull-up, so no further append is requested.
					if (count != 0) {
						mMaxId = datas.get(count - 1).getId();
					}
					if (count < 20) {
						// 至底部
						mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					mAdapter.addList(datas);
				}
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				super.onNetUnavaiable(result);
				boolean flag = (boolean) mPtrView.getTag();
				// A failure before any success shows the retry view, and tapping it reloads the
				// first page. After a success, failures leave the list as it is and only stop the
				// pull indicator.
				if (!flag) {
					// 第一次加载
					setRetry(true);
				} else {
					mPtrView.onRefreshComplete();
				}
			}

			@Override
			public void onException(AgnettyResult result) {
				super.onException(result);
				boolean flag = (boolean) mPtrView.getTag();
				if (!flag) {
					// 第一次加载
					setRetry(true);
				} else {
					mPtrView.onRefreshComplete();
				}
			}
		});
		attachDestroyFutures(future);
	}
}
