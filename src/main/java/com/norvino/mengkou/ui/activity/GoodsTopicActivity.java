/*
 * Shows a goods topic for the category id from the intent: a header with an image and HTML text,
 * above a product list paged 20 at a time. initViews adds the header, then getGoodTopicDetial
 * fetches the topic. Only on success does it fill the header and start the first list fetch with
 * getData(0, 1). Refresh, retry and pull-up all go through getData, which replaces or appends list
 * items and sets the allowed pull directions from the batch size. A Boolean tag on mPtrView marks
 * whether a list load has finished: before that, the full-screen loading and retry views are used,
 * and after it, the pull animation.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.GoodTopic;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.ProductAdapter2;

import java.util.List;

public class GoodsTopicActivity extends BaseTopActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@Bind(R.id.common_pulltorefresh_id_list)
	PullToRefreshListView mPtrView;
	private ProductAdapter2 mAdapter;
	/**
	 * Index of the last page appended. A refresh resets it to 0, and load-more asks for mPage + 1.
	 */
	private int mPage = 0;
	private String mCategoryId;
	private String mImgUrl;
	
	private SimpleDraweeView mSdvImage;
	private TextView mTvContent;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		Intent intent = getIntent();
		mCategoryId = intent.getStringExtra("id");
		mImgUrl = intent.getStringExtra("url");
	}
	
	@Override
	protected void initTop() {
		setTitle(R.string.goods_topic_title);
		setNavigation(R.drawable.common_ic_left_nav);
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.layout_common_pulltorefresh_list);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		
		mPtrView.setOnRefreshListener(this);
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPtrView.setTag(false);
		
		View header = LayoutInflater.from(this).inflate(R.layout.layout_goods_topic_header, null);
		
		mSdvImage = (SimpleDraweeView) header.findViewById(R.id.goods_topic_id_image);
		mTvContent = (TextView) header.findViewById(R.id.goods_topic_id_content);
		
		// The header is added before setAdapter, the order ListView requires for addHeaderView on
		// older Android releases.
		mPtrView.getRefreshableView().addHeaderView(header);
		
		mAdapter = new ProductAdapter2(this);
		mPtrView.setAdapter(mAdapter);
		
		setOnRetryListener(new BaseUIActivity.OnRetryListener() {
			@Override
			public void onRetry() {
				getData(0, 1);
			}
		});
		
		// The list is not fetched here; its first fetch starts when the topic detail completes.
		getGoodTopicDetial();
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(0, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(mPage+1, 2);
	}
	
	// direction: 1 = refresh from the top, 2 = load more
	private void getData(final int page,final int direction){
		AgnettyFuture future = OuerApplication.mOuerFuture.buyGoodsList(mCategoryId, page,20, new OuerFutureListener(this) {
			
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
				}else{
					mPtrView.onRefreshComplete();
				}
				List<Product> datas = (List<Product>)result.getAttach();
				if( direction == 1 ){
					// A refresh returns page 0, so the counter restarts there.
					mPage = 0;
					if(UtilList.isEmpty(datas)){
						
						mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
						setEmptyText(R.string.common_empty_data);
						
						mAdapter.clearAll();
					}else{
						
						int count = UtilList.getCount(datas);
						
						// Fewer than 20 items means there is no further page, so only pull-down
						// stays enabled; a full page also enables pull-up.
						if(count < 20)
							mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						else
							mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
						
						mAdapter.setList(datas);
					}
				}else{
					
					int count = UtilList.getCount(datas);
					// Trace: after a refresh mPage is 0, so pull-up asks for page 1, and 20 items
					// raise mPage to 1. The next pull-up asks for page 2; an empty reply leaves
					// mPage at 1 and turns pull-up off.
					if(count != 0 ){
						mPage+=1;
					}
					
					if(count < 20)
						mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					
					mAdapter.addList(datas);
				}
			}
			
			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				super.onNetUnavaiable(result);
				boolean flag = (Boolean)mPtrView.getTag();
				if(!flag){
					setRetry(true);
				}else{
					mPtrView.onRefreshComplete();
				}
			}
			
			@Override
			public void onException(AgnettyResult result) {
				super.onException(result);
				boolean flag = (Boolean)mPtrView.getTag();
				if(!flag){
					setRetry(true);
				}else{
					mPtrView.onRefreshComplete();
				}
			}
		});
		attachDestroyFutures(future);
	}
	
	private void getGoodTopicDetial(){
		AgnettyFuture future = OuerApplication.mOuerFuture.goodsTopicDetial(mCategoryId, new OuerFutureListener(this) {
			
			@Override
			public void onStart(AgnettyResult result) {
				super.onStart(result);
				// The detail fetch always shows the loading view. The list fetch it chains keeps
				// that view until the list returns, because the tag is still false then.
				setLoading(true);
			}
			
			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);
				GoodTopic data = (GoodTopic)result.getAttach();
				OuerApplication.mImageLoader.loadImage(mSdvImage, data.getImage().getUrl());
				// Html.fromHtml turns the content's HTML markup into styled text.
				mTvContent.setText(Html.fromHtml(data.getContent()));
				// The first list fetch is chained here, so the header is filled before the list
				// arrives.
				getData(0, 1);
			}
			
			@Override
			public void onException(AgnettyResult result) {
				super.onException(result);
				// Clears the loading view on failure and shows the retry view, whose listener fetches
				// the list.
				setLoading(false);
				setRetry(true);
			}
			
			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				super.onNetUnavaiable(result);
				// Handled the same way as onException.
				setLoading(false);
				setRetry(true);
			}
		});
		attachDestroyFutures(future);
	}
	
}
