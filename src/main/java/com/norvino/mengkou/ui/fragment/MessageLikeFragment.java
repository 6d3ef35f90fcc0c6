/*
 * Lists MessageLike items from OuerApplication.mOuerFuture.messageLike for the current user in a
 * pull-to-refresh list, twenty per request. The first fetch, retry and pull-down reload from
 * CstOuer.PAGE.DEFAULT_MAXID, and pull-up appends the page after mMaxId. A Boolean tag on mPtrView
 * marks whether a load has completed, which decides between the loading and retry states and
 * onRefreshComplete. Page size decides which pull directions remain enabled.
 */
package com.norvino.mengkou.ui.fragment;

import android.os.Handler;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.MessageLike;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.MessageLikeAdapter;

import java.util.List;

public class MessageLikeFragment extends BaseFullFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;

    private MessageLikeAdapter    mAdapter;

	/**
	 * Cursor from the id of the last item of the most recent non-empty page; it is only
	 * overwritten when a page has items.
	 */
	private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_common_message_pulltorefresh_list);
    }

    @Override
    protected void initViews() {

        ButterKnife.bind(this, getView());

        mPtrView.setOnRefreshListener(this);
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Must be a Boolean before any request, because every callback in getData unboxes it;
        // false means no load has completed.
        mPtrView.setTag(false);
        mAdapter = new MessageLikeAdapter(mActivity);
        mPtrView.setAdapter(mAdapter);

        this.setOnRetryListener(new BaseUIFragment.OnRetryListener() {

            @Override
            public void onRetry() {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        });

		// Posts the first fetch 500 ms after initViews on the calling thread's Looper.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getData(CstOuer.PAGE.DEFAULT_MAXID,1);				
			}
		}, 500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		getData(mMaxId, 2);
		
	}
    
    private void getData(String maxId, final int direction) {

		// The 20 requested here must match the 20 compared in onComplete.
		AgnettyFuture future = OuerApplication.mOuerFuture.messageLike(OuerApplication.mUser.getUserId(), maxId, "0", 20, new OuerFutureListener(mActivity) {

            @Override
            public void onStart(AgnettyResult result) {
            	
	            boolean flag = (Boolean)mPtrView.getTag();
				if (!flag) {
					setLoading(true);
				}

            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                
                // The first success flips the flag and clears the loading state; later completions
                // only end the pull animation.
                boolean flag = (Boolean)mPtrView.getTag();
				if (!flag) {
					mPtrView.setTag(true);
					setLoading(false);
				} else {
					mPtrView.onRefreshComplete();
				}
				
                List<MessageLike> datas = (List<MessageLike>)result.getAttach();
                
                if (direction == 1) {
					
                	if (UtilList.isEmpty(datas)) {
						mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
						setEmptyText(R.string.common_empty_data);
						mAdapter.clearAll();
					} else {
						
						int count = UtilList.getCount(datas);
						if (count != 0) {
							mMaxId = datas.get(count-1).getId();
						}
						
						// A page under 20 items, say 9, leaves only pull-down enabled; a full page
						// of 20 enables both.
						if (count < 20) {
							mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
						}
						
						mAdapter.setList(datas);
					}
                	
				} else {
					// Append branch: an empty page keeps the old cursor and stops pull-up, and the
					// items are added after the existing rows.
					int count = UtilList.getCount(datas);
					if (count != 0) {
						mMaxId = datas.get(count-1).getId();
					}

					if (count < 20) {
						mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					mAdapter.addList(datas);
				}

            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                // Retry is shown only before the first success; otherwise the pull indicator is
                // stopped and the rows stay.
                boolean flag = (Boolean)mPtrView.getTag();
				if (!flag) {
					setRetry(true);
				} else {
					mPtrView.onRefreshComplete();
				}
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                boolean flag = (Boolean)mPtrView.getTag();
				if (!flag) {
					setRetry(true);
				} else {
					mPtrView.onRefreshComplete();
				}
            }

        });
        attachDestroyFutures(future);

    }

}
