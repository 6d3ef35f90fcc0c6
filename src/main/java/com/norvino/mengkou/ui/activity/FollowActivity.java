/*
 * Shows a list of followed users for the user id passed in the intent, loaded in cursor-paged
 * batches of 20. initViews binds the list, and then a delayed first fetch, the retry listener and
 * both pull gestures all go through getData, whose listener either replaces or appends the list
 * contents. The Boolean tag on mPtrView records whether a first load has finished. While it is
 * false, progress and failure use the full-screen loading and retry views; once it is true, they
 * end the pull-to-refresh animation instead. mMaxId holds the sort id of the last user received,
 * so each load-more asks for the users after it.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;
import android.os.Handler;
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
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.CommonFollowAdapter;

import java.util.List;

public class FollowActivity extends BaseTopActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	@Bind(R.id.common_pulltorefresh_id_list)
	PullToRefreshListView mPtrView;
	private CommonFollowAdapter mAdapter;
	/**
	 * Cursor for load-more. "-1" is what every refresh sends to start from the top, and onComplete
	 * replaces it with the last item's sort id.
	 */
	private String mMaxId="-1";
	private String mUserId;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		mUserId = getIntent().getStringExtra("userId");
	}
	
	@Override
	protected void initTop() {
		setNavigation(R.drawable.common_ic_left_nav);
		setTitle(R.string.follow_title);
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.layout_common_pulltorefresh_list);
	}
	
	@Override
	protected void initViews() {
		
		ButterKnife.bind(this);
		
		mPtrView.setOnRefreshListener(this);
		// Pulling stays off until the first result shows whether there is anything to refresh or
		// page through.
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		// False means no load has completed yet. getData's callbacks read this to choose between
		// the full-screen loading or retry views and the pull indicator.
		mPtrView.setTag(false);
		mAdapter = new CommonFollowAdapter(this);
		mPtrView.setAdapter(mAdapter);
		
		setOnRetryListener(new BaseUIActivity.OnRetryListener() {
			@Override
			public void onRetry() {
				getData("-1", 1);
			}
		});
		
		// The first fetch runs 500 ms after initViews, on a Handler tied to the looper of the
		// thread running initViews.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getData("-1", 1);
			}
		}, 500L);
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData("-1", 1);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(mMaxId, 2);
	}
	
	// direction: 1 = refresh from the top, 2 = load more
	private void getData(final String id,final int direction){
		// Direction 1 sends "up" and direction 2 sends "down". The page size of 20 matches the 20
		// compared against below.
		AgnettyFuture future = OuerApplication.mOuerFuture.followList(mUserId, id,direction == 1 ? "up":"down" ,20, new OuerFutureListener(this) {
			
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
					// Only the first successful result flips the tag, so later failures end the
					// pull animation rather than showing the retry view.
					mPtrView.setTag(true);
					setLoading(false);
				}else{
					mPtrView.onRefreshComplete();
				}
				List<User> datas = (List<User>)result.getAttach();
				if( direction == 1 ){
					
					if(UtilList.isEmpty(datas)){
						
						mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
						setEmptyText(R.string.common_empty_data);
						
						mAdapter.clearAll();
					}else{
						
						int count = UtilList.getCount(datas);
						
						if( count != 0){
							mMaxId = datas.get(count -1).getSortId();
						}
						
						// A short batch means the end was reached: with 20 items both pull
						// directions stay enabled, with 7 only pull-down remains.
						if(count < 20)
							mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						else
							mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
						
						mAdapter.setList(datas);
					}
					
				}else{
					
					int count = UtilList.getCount(datas);
					// An empty load-more keeps the old cursor and, being under 20, turns pull-up
					// off, so paging stops; addList then receives the empty batch.
					if(count != 0){
						mMaxId = datas.get(count -1).getSortId();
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
	
}
