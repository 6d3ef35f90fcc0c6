/*
 * Shows a hot-sale product list with a cart-count badge and buttons that open the cart or close
 * the screen. initViews sets the badge from the stored cart count and shows any cached list at
 * once. It then fetches page 0 with up to 100 items and caches the result. An add-to-cart
 * broadcast keeps the badge current afterward. Pulling is disabled and never re-enabled, so the
 * list reloads only when initViews runs or through retry.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.WishProduct;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.HotSaleAdapter;

import java.util.List;

public class HotSaleActivity extends BaseUIActivity {

	@Bind(R.id.common_pulltorefresh_id_list)
	PullToRefreshListView mPtrView;
	@Bind(R.id.hot_sale_id_num)
	TextView mTvNum;
	private HotSaleAdapter mAdapter;
	
	@Override
	protected long initOptions() {
		return 65553L;
	}
	
	@Override
	protected void initAppCustom() {
		setAppCustomLayout(R.layout.layout_hot_sale_header);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.layout_common_pulltorefresh_list);
	}

	@Override
	protected void initViews() {
		
		ButterKnife.bind(this);
		
		// Registers for the add-to-cart broadcast that onReceive handles.
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.ADD_CART_ACTION");
		
		int num = OuerApplication.mPreferences.getCartProductNum();
		
		// A count of 0 hides the badge instead of showing "0"; onReceive applies the same rule.
		if(num == 0){
			mTvNum.setVisibility(View.GONE);
		}else{
			mTvNum.setVisibility(View.VISIBLE);
			mTvNum.setText(String.valueOf(num));
		}
		
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPtrView.setTag(false);
		
		mAdapter = new HotSaleAdapter(this);
		mPtrView.setAdapter(mAdapter);
		
		// show cached items first, then refresh from the server
		List<WishProduct> datas = (List<WishProduct>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.HotSaleCache.class).getData();
		
		// With cached items the tag starts true, so the fetch below shows no loading view, and a
		// failed fetch keeps the cached list with no retry view. The retry listener is registered
		// only when nothing is cached.
		if(UtilList.isNotEmpty(datas)){
			mAdapter.setList(datas);
			mPtrView.setTag(true);
		}else{
			mPtrView.setTag(false);
			setOnRetryListener(new BaseUIActivity.OnRetryListener() {
				@Override
				public void onRetry() {
					getData(0, 1);
				}
			});
		}
		
		getData(0, 1);
		
		cartProductNum();
		
	}
	
	@Override
	protected void onReceive(Intent intent) {
		super.onReceive(intent);
		String action = intent.getAction();
		if("com.norvino.mengkou.BROADCAST_ACTION.ADD_CART_ACTION".equals(action)){
			// Uses the broadcast's cartNum extra, falling back to the stored count when the extra
			// is absent.
			int num = intent.getIntExtra("cartNum", OuerApplication.mPreferences.getCartProductNum());
			if(num == 0){
				mTvNum.setVisibility(View.GONE);
			}else{
				mTvNum.setVisibility(View.VISIBLE);
				mTvNum.setText(String.valueOf(num));
			}
		}
	}
	
	private void getData(final int page,final int direction){
		// Asks for the given page with a page size of 100; every call in this class passes page 0.
		AgnettyFuture future = OuerApplication.mOuerFuture.hotSales(page,100, new OuerFutureListener(this) {
			
			@Override
			public void onStart(AgnettyResult result) {
				boolean flag = (Boolean)mPtrView.getTag();
				if(!flag){
					setLoading(true);
				}
			}
			
			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);
				boolean flag = (Boolean)mPtrView.getTag();
				if(!flag){
					mPtrView.setTag(true);
					setLoading(false);
				}
				
				List<WishProduct> datas = (List<WishProduct>)result.getAttach();
				
				// Every reply, empty included, is passed to the cache that initViews reads on the
				// next run.
				OuerApplication.mCacheFactory.getCache(DataCacheImpl.HotSaleCache.class).save(datas);
				
				// An empty reply clears the list and sets the empty text; otherwise the whole list
				// is replaced, cached items included.
				if(UtilList.isEmpty(datas)){
					setEmptyText(R.string.hot_sale_empty);
					mAdapter.clearAll();
				}else{
					mAdapter.setList(datas);
				}
				
			}
			
			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				super.onNetUnavaiable(result);
				boolean flag = (Boolean)mPtrView.getTag();
				if(!flag){
					setRetry(true);
				}
			}
			
			@Override
			public void onException(AgnettyResult result) {
				super.onException(result);
				boolean flag = (Boolean)mPtrView.getTag();
				if(!flag){
					setRetry(true);
				}
			}
		});
		attachDestroyFutures(future);
	}
	
	private void cartProductNum(){
		// Requests the cart count with no listener, so nothing in this class handles the reply.
		AgnettyFuture future = OuerApplication.mOuerFuture.cartProductNum(null);
		attachDestroyFutures(future);
	}
	
	/**
	 * The view binder wires this to clicks on the user_id_setting view; it opens the cart screen.
	 */
	@OnClick(R.id.user_id_setting)
	public void goCart(){
		OuerDispatcher.presentCartActivity(this);
	}
	
	/**
	 * The view binder wires this to clicks on the hot_sale_id_nav view; it closes this screen.
	 */
	@OnClick(R.id.hot_sale_id_nav)
	public void goNav(){
		finish();
	}
}
