/*
 * Shows the message notice list in a pull-to-refresh view, 20 items per page. getData issues each
 * request, with direction 1 replacing the list from the top and direction 2 appending the page
 * after mMaxId. A Boolean tag on mPtrView records whether the first load has finished. Before
 * that, the listener shows full-screen loading, retry or empty states. After it, results only end
 * the pull gesture. The refresh mode is switched between DISABLED, PULL_FROM_START and BOTH
 * according to how full each returned page is.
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
import com.norvino.mengkou.data.bean.base.MessageNotice;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.MessageNoticeAdapter;

import java.util.List;

/**
 * 功能:消息中心列表界面
 */
public class MessageNoticeFragment extends BaseFullFragment implements OnRefreshListener2<ListView>{

	@Bind(R.id.common_pulltorefresh_id_list)
	PullToRefreshListView mPtrView;
	
	/**
	 * Id of the last item loaded so far. Pull-up sends it so the server returns the page that
	 * follows it.
	 */
	private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;
	private MessageNoticeAdapter mAdapter;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.layout_common_message_pulltorefresh_list);
	}
	
	@Override
	protected void initViews() {
		ButterKnife.bind(this, getView());
		
		mPtrView.setOnRefreshListener(this);
		// No pull gestures are allowed until the first response sets a mode.
		mPtrView.setMode(Mode.DISABLED);
		// false means the first load has not finished yet. The listener callbacks read it to
		// choose between the full-screen states and onRefreshComplete.
		mPtrView.setTag(false);
		
		mAdapter = new MessageNoticeAdapter(mActivity);
		mPtrView.setAdapter(mAdapter);
		
		setOnRetryListener(new BaseUIFragment.OnRetryListener() {
			@Override
			public void onRetry() {
				getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
			}
		});
		
		// The first request runs 500 ms later. setLoading(true) below shows the loading state
		// right away to cover that gap.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
			}
		}, 500);
		setLoading(true);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loads the next page after the last id seen, so the result is appended rather than
		// replacing the list.
		getData(mMaxId, 2);
	}
	
	/**
	 * 功能:请求消息列表
	 */
	private void getData(String maxId, final int direction) {
		// The page size of 20 sent here must match the 20 used below to decide whether more pages
		// may exist.
		AgnettyFuture future = OuerApplication.mOuerFuture.messageNotice(OuerApplication.mUser.getUserId(), 
				maxId, 
				"0", 
				20, 
				new OuerFutureListener(mActivity) {
					
					@Override
					public void onStart(AgnettyResult result) {
						// Only the very first load shows the full-screen loading view. Later
						// refreshes rely on the pull indicator.
						boolean flag = (Boolean) mPtrView.getTag();
			        	if(!flag) {
			        		setLoading(true);
			        	}
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);
						boolean flag = (Boolean) mPtrView.getTag();
			        	
			        	// The first completion flips the tag to true, so every later response only
			        	// finishes the pull animation.
			        	if(!flag) {
			        		mPtrView.setTag(true);
			        		setLoading(false);
			        	} else {
			        		mPtrView.onRefreshComplete();
			        	}
			        	
			        	List<MessageNotice> datas = (List<MessageNotice>) result.getAttach();
			        	if(direction == 1) {//清空列表之后添加
			        		
			        		// An empty first page shows the empty text, clears any old items and
			        		// disables pulling.
			        		if(UtilList.isEmpty(datas)) {
			        			
			        			mPtrView.setMode(Mode.DISABLED);
			        			setEmptyText(R.string.common_empty_data);
			        			mAdapter.clearAll();
			        		} else {
			        			
			        			int count = UtilList.getCount(datas);
			        			if(count != 0) {
			        				// The last item's id becomes the cursor for the next pull-up.
			        				mMaxId = datas.get(count - 1).getId();
			        			}
			        			
			        			// A short page means nothing follows, so only pull-down stays
			        			// enabled. For example, 7 items gives PULL_FROM_START, while a
			        			// full 20 gives BOTH.
			        			if(count < 20) {
			        				mPtrView.setMode(Mode.PULL_FROM_START);
			        			} else {
			        				mPtrView.setMode(Mode.BOTH);
			        			}
			        			mAdapter.setList(datas);
			        		}
			        	} else {//直接列表末尾添加
			        		int count = UtilList.getCount(datas);
		        			if(count != 0) {
		        				mMaxId = datas.get(count - 1).getId();
		        			}
		        			// A full page of 20 leaves the mode as it was. A short or empty page
		        			// turns off pull-up, and an empty page also leaves mMaxId unchanged.
		        			if(count < 20) {
		        				mPtrView.setMode(Mode.PULL_FROM_START);
		        			}
        					mAdapter.addList(datas);
			        	}
					}
					
					@Override
					public void onNetUnavaiable(AgnettyResult result) {
						super.onNetUnavaiable(result);
						boolean flag = (Boolean) mPtrView.getTag();
			        	// Network loss or an error during the first load shows the retry view,
			        	// whose listener starts over from the default id. Later failures only stop
			        	// the refresh indicator.
			        	if(!flag) {
			        		setRetry(true);
			        	} else {
			        		mPtrView.onRefreshComplete();
			        	}
					}
					
					@Override
					public void onException(AgnettyResult result) {
						super.onException(result);
						boolean flag = (Boolean) mPtrView.getTag();
			        	if(!flag) {
			        		setRetry(true);
			        	} else {
			        		mPtrView.onRefreshComplete();
			        	}
					}
		});
		attachDestroyFutures(future);
	}
}
