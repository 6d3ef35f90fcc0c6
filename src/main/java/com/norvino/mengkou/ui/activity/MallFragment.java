/*
 * Shows the mall screen: a pull-to-refresh list of goods topics under a header that holds one
 * recommended product and a category grid, plus a cart count badge. initViews first fills every
 * section from cached data, then starts network requests whose listeners save fresh results to the
 * same caches and redraw. The list pages through results twenty at a time. The Boolean tag on
 * mPtrView records whether content is already on screen, which decides whether a load uses the
 * page-wide loading and retry views or only ends the pull indicator.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Category;
import com.norvino.mengkou.data.bean.base.GoodTopic;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.GoodsTopicListAdapter;
import com.norvino.mengkou.ui.adapter.MallCategoryAdapter;
import com.norvino.mengkou.ui.view.MyGridView;
import com.norvino.mengkou.utils.UtilOuer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MallFragment extends BaseUIFragment implements OnRefreshListener2<ListView>{

	@Bind(R.id.common_pulltorefresh_id_list) PullToRefreshListView mPtrView;
	@Bind(R.id.hot_sale_id_num) TextView 						   mTvNum;
	
	LinearLayout mLlGrRoot;
	SimpleDraweeView mSdvProduct;
	TextView 					mTvMarketPrice;
	TextView mTvPrice;
	TextView mTvTitle;
	TextView mTvTitleExt;
	MyGridView mGgvCategory;
	private GoodsTopicListAdapter mAdapter;
	/**
	 * Index of the last topics page shown. It resets to 0 on a refresh and rises by one after each
	 * appended page, but only once that page's response has arrived.
	 */
	private int    				  mPage = 0;
	
	
	/**
	 * Recommended product behind the header. It stays null until the cache or a request supplies
	 * one, and header clicks do nothing while it is null.
	 */
	private Product mProduct;
	
	MallCategoryAdapter mCategoryAdapter;
	@Override
	protected long initOptions() {
		
		return 65553L;
	}
	@Override
	protected void initAppCustom() {
		
		setAppCustomLayout(R.layout.layout_mall_header);
	}
	
	@Override
	protected void initLayout() {
		
		setContentView(R.layout.layout_common_pulltorefresh_list);
	}

	@Override
	protected void initViews() {
		
		ButterKnife.bind(this, getView());
		// Listens for the add-to-cart broadcast so onReceive can update the badge.
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.ADD_CART_ACTION");
		int cartNum = OuerApplication.mPreferences.getCartProductNum();
		// The badge is hidden at zero; any other count is shown as its number.
		if(cartNum == 0) {
			mTvNum.setVisibility(View.GONE);
		} else {
			mTvNum.setVisibility(View.VISIBLE);
			mTvNum.setText(String.valueOf(cartNum));
		}
		
		// The header is added to the inner ListView, so it scrolls with the topics above the
		// adapter's rows.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_category_header, null);
		mPtrView.getRefreshableView().addHeaderView(view);
		mLlGrRoot = (LinearLayout)view.findViewById(R.id.category_id_gr_root);
		mSdvProduct = (SimpleDraweeView)view.findViewById(R.id.category_id_image);
		
		mLlGrRoot.setOnClickListener(this);
		mTvMarketPrice = (TextView)view.findViewById(R.id.category_id_market_price);
		mTvPrice       = (TextView)view.findViewById(R.id.category_id_price);
		mTvTitle	   = (TextView)view.findViewById(R.id.category_id_title);
		mTvTitleExt    = (TextView)view.findViewById(R.id.category_id_title_ext);
		mGgvCategory  = (MyGridView)view.findViewById(R.id.category_id_grid);
		
		mPtrView.setOnRefreshListener(this);
		// Pulling stays disabled until topics exist. The false tag marks that nothing is shown
		// yet, so the first load uses the page-wide loading view.
		mPtrView.setMode(Mode.DISABLED);
		mPtrView.setTag(false);
		
		mAdapter = new GoodsTopicListAdapter(mActivity);
		mPtrView.setAdapter(mAdapter);
		
		/*
		 * 获取推荐商品信息
		 */
		mProduct = (Product) OuerApplication.mCacheFactory.getCache(DataCacheImpl.MallGoodRecommendCache.class).getData();
		setGoodRecommendUI();
		
		/*
		 * 获取商品分类
		 */
		List<Category> categorys = (List<Category>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.MallCategoryCache.class).getData();
		mCategoryAdapter = new MallCategoryAdapter(mActivity);
		mGgvCategory.setAdapter(mCategoryAdapter);
		mCategoryAdapter.setList(categorys);
		
		/*
		 * 获取商品信息
		 */
		List<GoodTopic> goodTopics = (List<GoodTopic>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.MallGoodsTopicCache.class).getData();
		// With cached topics on screen the tag turns true and pull-down is allowed, so the load
		// below only ends the pull indicator. Without them a retry handler reruns all three loads.
		if(UtilList.isNotEmpty(goodTopics)){
			mAdapter.setList(goodTopics);
			mPtrView.setTag(true);
			mPtrView.setMode(Mode.PULL_FROM_START);
		} else {
			mPtrView.setTag(false);
			setOnRetryListener(new OnRetryListener() {
				
				@Override
				public void onRetry() {
					goodsRecommend();
					getCategory();
					getData(0, 1);
				}
			});
		}
		
		// Requests run even when the caches were filled, so fresh data replaces cached content as
		// each response arrives.
		goodsRecommend();
		getCategory();
		getData(0, 1);
		cartProductNum();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
			case R.id.category_id_gr_root:
				if(mProduct != null) {
					MobclickAgent.onEvent(mActivity, "mall_recommend_product");
					OuerDispatcher.presentProductDetailActivity(mActivity, mProduct.getId());
				}
				break;
	
			default:
				break;
		}
	}
	
	@Override
	protected void onReceive(Intent intent) {
		
		super.onReceive(intent);
		String action = intent.getAction();
		if("com.norvino.mengkou.BROADCAST_ACTION.ADD_CART_ACTION".equals(action)) {
			// When the sender gives no cartNum extra, the count stored in preferences is used
			// instead.
			int cartNum = intent.getIntExtra("cartNum", OuerApplication.mPreferences.getCartProductNum());
			if(cartNum == 0) {
				mTvNum.setVisibility(View.GONE);
			} else {
				mTvNum.setVisibility(View.VISIBLE);
				mTvNum.setText(String.valueOf(cartNum));
			}
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		getData(0, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Pull-up appends the page after mPage. Because mPage rises only when a page arrives, the
		// first pull-up after a refresh asks for page 1.
		getData(mPage + 1, 2);
	}

	private void goodsRecommend() {
		
		AgnettyFuture future = OuerApplication.mOuerFuture.goodsRecommend(new OuerFutureListener(mActivity){

			@Override
			public void onComplete(AgnettyResult result) {
				
				super.onComplete(result);
				// The attached product replaces the current one, is saved to the cache for the
				// next start and is drawn into the header.
				mProduct = (Product) result.getAttach();
				OuerApplication.mCacheFactory.getCache(DataCacheImpl.MallGoodRecommendCache.class).save(mProduct);
				setGoodRecommendUI();
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				
			}
		});
		attachDestroyFutures(future);
	}
	
	/**
	 * Fills the header from mProduct's first image and fields, and does nothing while mProduct is
	 * null. A blank extra title hides that line.
	 */
	private void setGoodRecommendUI(){
		if(mProduct != null) {
			Image prodImage = (Image) mProduct.getImageArray().get(0);
			OuerApplication.mImageLoader.loadImage(mSdvProduct, 	prodImage.getUrl());
			if(UtilString.isNotBlank(mProduct.getTitleExt())){
				mTvTitleExt.setText(mProduct.getTitleExt());
			} else {
				mTvTitleExt.setVisibility(View.GONE);
			}
			mTvTitle.setText(mProduct.getTitle());
			mTvMarketPrice.setText(getString(R.string.buy_recommend_market_price, UtilOuer.formatPrice(mProduct.getMarketPrice())));
			// Draws the market price struck through, next to the actual price.
			mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
			mTvMarketPrice.getPaint().setAntiAlias(true);//抗锯齿
			mTvPrice.setText(getString(R.string.buy_recommend_price, UtilOuer.formatPrice(mProduct.getPrice())));

		}
	}
	
	private void getCategory() {
		
		// Categories are cached and handed to the grid. A missing network is ignored, which leaves
		// whatever the cache supplied.
		AgnettyFuture future = OuerApplication.mOuerFuture.buyCategory(new OuerFutureListener(mActivity){

			@Override
			public void onComplete(AgnettyResult result) {
				
				super.onComplete(result);
				List<Category> categorys = (List<Category>) result.getAttach();
				OuerApplication.mCacheFactory.getCache(DataCacheImpl.MallCategoryCache.class).save(categorys);
				mCategoryAdapter.setList(categorys);
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				
			}
		});
		
		attachDestroyFutures(future);
	}
	
	/**
	 * Loads one topics page of 20 items. Direction 1 replaces the list from page 0; direction 2
	 * appends the given page.
	 */
	private void getData(final int page,final int direction) {
		AgnettyFuture future = OuerApplication.mOuerFuture.goodsTopicList(
				page,
				20,
				new OuerFutureListener(mActivity){

			@Override
			public void onStart(AgnettyResult result) {
				// Only a load with nothing on screen shows the page-wide loading view; otherwise
				// the pull indicator already shows progress.
				boolean isRefreshHeader = (Boolean) mPtrView.getTag();
				if (!isRefreshHeader) {
					setLoading(true);
				}
			}
			
			@Override
			public void onComplete(AgnettyResult result) {
				
				super.onComplete(result);
				
				// After the first successful load the tag becomes true, so later loads and
				// failures go through the pull indicator.
				boolean isRefreshHeader = (Boolean) mPtrView.getTag();
				if(!isRefreshHeader){
					mPtrView.setTag(true);
					setLoading(false);
				} else {
					mPtrView.onRefreshComplete();
				}
				
				List<GoodTopic> goodTopics = (List<GoodTopic>) result.getAttach();
				// On replace, the list is cached and mPage resets to 0. An empty result clears the
				// list and disables pulling.
				if(direction == 1) {
					OuerApplication.mCacheFactory.getCache(DataCacheImpl.MallGoodsTopicCache.class).save(goodTopics);
					mPage = 0;
					if(UtilList.isEmpty(goodTopics)) {
						mPtrView.setMode(Mode.DISABLED);
						mAdapter.clearAll();
					} else {
						// A full page may have more behind it, so pull-up is enabled. For example,
						// 20 items gives BOTH and 13 items gives pull-down only.
						if(UtilList.getCount(goodTopics) < 20){
							mPtrView.setMode(Mode.PULL_FROM_START);
						} else {
							mPtrView.setMode(Mode.BOTH);
						}
					
						mAdapter.setList(goodTopics);
					}
				}else{
					// A short appended page marks the end, so pull-up is turned off. A full page
					// keeps the current mode.
					if(UtilList.getCount(goodTopics) < 20) {
						mPtrView.setMode(Mode.PULL_FROM_START);
					}
					mPage++;
					mAdapter.addList(goodTopics);
				}	
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				
				super.onNetUnavaiable(result);
				
				// With nothing on screen a failure shows the retry view; with content it only
				// stops the pull indicator.
				boolean isRefreshHeader = (Boolean) mPtrView.getTag();
				if (!isRefreshHeader) {
					setRetry(true);
				} else {
					mPtrView.onRefreshComplete();
				}
			}

			@Override
			public void onException(AgnettyResult result) {
				
				super.onException(result);
				
				boolean isRefreshHeader = (Boolean) mPtrView.getTag();
				if (!isRefreshHeader) {
					setRetry(true);
				} else {
					mPtrView.onRefreshComplete();
				}
			}
		});
		attachDestroyFutures(future);
	}
	
	/**
	 * 购物车中商品数量
	 */
	private void cartProductNum() {
		// The cart count request is started with no listener, so this fragment does not read its
		// result.
		AgnettyFuture future = OuerApplication.mOuerFuture.cartProductNum(null);
		attachDestroyFutures(future);
	}
	@OnClick(R.id.user_id_setting)
	public void goCart() {
		OuerDispatcher.presentCartActivity(mActivity);
	}

}
