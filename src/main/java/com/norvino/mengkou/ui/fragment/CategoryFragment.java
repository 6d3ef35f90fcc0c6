/*
 * Shows a featured-product header above a paged pull-to-refresh list of goods topics. initViews
 * inflates and wires the header, then starts both requests, and retry runs both again.
 * getData(page, direction) works in two modes: direction 1 reloads page 0 and replaces the list,
 * while 2 asks for mPage + 1 and appends. The list view's tag holds a Boolean that stays false
 * until the first list load completes. While it is false, progress and errors use the full-page
 * loading and retry states; after that they only end the pull indicator. Pull modes follow the
 * page size of 20: a full page enables pull-up.
 */
package com.norvino.mengkou.ui.fragment;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.GoodTopic;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.GoodsTopicListAdapter;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

public class CategoryFragment extends BaseFullFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@Bind(R.id.common_pulltorefresh_id_list)
	PullToRefreshListView mPtrView;

	/**
	 * These header views are looked up by hand because they live in the separately inflated
	 * header, not in the bound layout.
	 */
	LinearLayout mLlGrRoot;
	SimpleDraweeView mSdvProduct;
	TextView mTvMarketPrice;
	TextView mTvPrice;
	TextView mTvTitle;
	TextView mTvTitleExt;

	/**
	 * Last featured product received; while null, the header is hidden and taps on it do nothing.
	 */
	private Product mProduct;
	private GoodsTopicListAdapter mAdapter;
	/**
	 * Index of the last page shown: reset to 0 on every reload and advanced only after an append
	 * arrives.
	 */
	private int mPage = 0;

	@Override
	protected void initLayout() {
		setContentView(R.layout.layout_common_pulltorefresh_list);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this, getView());

		View header = LayoutInflater.from(mActivity).inflate(R.layout.layout_category_header, null);
		// The header is added before setAdapter below, the order older ListView versions require.
		mPtrView.getRefreshableView().addHeaderView(header);

		mLlGrRoot = (LinearLayout) header.findViewById(R.id.category_id_gr_root);
		mSdvProduct = (SimpleDraweeView) header.findViewById(R.id.category_id_image);
		mLlGrRoot.setOnClickListener(this);
		mTvMarketPrice = (TextView) header.findViewById(R.id.category_id_market_price);
		mTvPrice = (TextView) header.findViewById(R.id.category_id_price);
		mTvTitle = (TextView) header.findViewById(R.id.category_id_title);
		mTvTitleExt = (TextView) header.findViewById(R.id.category_id_title_ext);

		mPtrView.setOnRefreshListener(this);
		// Pulling stays off until the first response decides which directions make sense.
		mPtrView.setMode(Mode.DISABLED);
		// false means the first list load has not completed yet; getData's callbacks read this
		// flag.
		mPtrView.setTag(false);
		mAdapter = new GoodsTopicListAdapter(mActivity);
		mPtrView.setAdapter(mAdapter);

		setOnRetryListener(new OnRetryListener() {

			@Override
			public void onRetry() {
				goodsRecommend();
				getData(0, 1);
			}
		});

		goodsRecommend();
		getData(0, 1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(0, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the page after the last one loaded, so after pages 0 and 1 a pull-up requests
		// page 2.
		getData(mPage + 1, 2);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.category_id_gr_root:
				// mProduct is null until goodsRecommend delivers a product, so an early tap is
				// ignored.
				if (mProduct != null) {
					OuerDispatcher.presentProductDetailActivity(mActivity, mProduct.getId());
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 获取精选产品
	 */
	private void goodsRecommend() {
		AgnettyFuture future = OuerApplication.mOuerFuture.goodsRecommend(new OuerFutureListener(mActivity) {

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);

				// A null product hides the whole header instead of showing stale or empty fields.
				mProduct = (Product) result.getAttach();
				if (mProduct != null) {
					Image image = mProduct.getImageArray().get(0);
					OuerApplication.mImageLoader.loadImage(mSdvProduct, image.getUrl());
					mTvTitleExt.setText(mProduct.getTitleExt());
					mTvTitle.setText(mProduct.getTitle());
					mTvMarketPrice.setText(mContext.getString(R.string.buy_recommend_market_price, UtilOuer.formatPrice(mProduct.getMarketPrice())));
					// setFlags replaces all of the paint's flags, which is why anti-aliasing is
					// switched back on right after the strike-through.
					mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					mTvMarketPrice.getPaint().setAntiAlias(true);// 抗锯齿
					mTvPrice.setText(mContext.getString(R.string.buy_recommend_price, UtilOuer.formatPrice(mProduct.getPrice())));
					mLlGrRoot.setVisibility(View.VISIBLE);
				} else {
					mLlGrRoot.setVisibility(View.GONE);
				}
			}

			// Overridden as empty without calling super, so a missing network for the featured
			// product has no effect here; the list request handles retry.
			@Override
			public void onNetUnavaiable(AgnettyResult result) {

			}
		});

		attachDestroyFutures(future);
	}

	private void getData(int page, int direction) {
		// The page size 20 here must match the 20 used by the mode checks in onComplete.
		AgnettyFuture future = OuerApplication.mOuerFuture.goodsTopicList(page, 20, new OuerFutureListener(mActivity) {

			@Override
			public void onStart(AgnettyResult result) {
				// The full-page loading state is shown only before the first load completes; later
				// loads rely on the pull indicator.
				boolean isRefreshing = (Boolean) mPtrView.getTag();
				if(!isRefreshing) {
					setLoading(true);
				}
			}

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);

				// The first completion flips the tag to true for good. Errors never flip it, so a
				// failed first load keeps using the retry screen.
				boolean isRefreshing = (Boolean) mPtrView.getTag();
				if(!isRefreshing) {
					mPtrView.setTag(true);
					setLoading(false);
				} else {
					mPtrView.onRefreshComplete();
				}

				List<GoodTopic> datas = (List<GoodTopic>) result.getAttach();
				// On a reload, 20 items enable pulling both ways, 7 items allow only pull-down,
				// and none disables pulling and clears the list.
				if(direction == 1) {
					mPage = 0;
					if(UtilList.isEmpty(datas)) {
						mPtrView.setMode(Mode.DISABLED);
						mAdapter.clearAll();
					} else {
						if(UtilList.getCount(datas) < 20) {
							mPtrView.setMode(Mode.PULL_FROM_START);
						} else {
							mPtrView.setMode(Mode.BOTH);
						}
						mAdapter.setList(datas);
					}
				} else {
					// On an append, a short page such as 12 items turns off pull-up. mPage still
					// advances, even when the page is empty.
					if(UtilList.getCount(datas) < 20) {
						mPtrView.setMode(Mode.PULL_FROM_START);
					}
					mPage++;
					mAdapter.addList(datas);
				}
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				super.onNetUnavaiable(result);

				// Before the first load this shows retry; afterwards it only stops the pull
				// indicator, keeping the current list and mPage.
				boolean isRefreshing = (Boolean) mPtrView.getTag();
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
