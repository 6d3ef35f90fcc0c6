/*
 * Shows the user's group-buy list page by page in a pull-to-refresh list, and lets a single group
 * buy be cancelled. initViews binds the views, registers for the cancel and finish broadcasts, and
 * starts the first-page load after a 500 ms delay. Retry, pull down and both broadcasts reload
 * from the first page with direction 1, while pull up asks for the next page with direction 2.
 * getData's listener keeps the shared state in step: the Boolean tag on mPtrView, the refresh
 * mode, mMaxId and the adapter rows.
 */
package com.norvino.mengkou.ui.fragment;

import android.content.Intent;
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
import com.norvino.mengkou.data.bean.base.GroupBuy;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.GroupBuyAdapter;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

/** 我的团购 */
public class GroupBuyFragment extends BaseFullFragment implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView    mPtrView;

    private GroupBuyAdapter  mAdapter;
    /**
     * Id of the last item of the most recently loaded page; it is sent as maxId when the next page
     * is requested.
     */
    private String           mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.layout_common_pulltorefresh_list);
    }

    @Override
    protected void initViews()
    {
        ButterKnife.bind(this, getView());

        registerAction("com.norvino.mengkou.BROADCAST_ACTION.GROUP_CANCEL_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.GROUP_FINISH_ACTION");

        mPtrView.setOnRefreshListener(this);
        // Pulling starts disabled and the tag starts false; the tag means "a load has succeeded"
        // and decides whether progress and errors use the full-page loading and retry views or
        // only the pull header.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setTag(Boolean.valueOf(false));
        mAdapter = new GroupBuyAdapter(mActivity, this);
        mPtrView.setAdapter(mAdapter);

        setOnRetryListener(new BaseUIFragment.OnRetryListener()
        {
            @Override
            public void onRetry()
            {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        });

        // new Handler() uses the calling thread's looper, so the first load runs on that thread
        // 500 ms after the views are set up.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        }, 500);
    }

    @Override
    protected void onReceive(Intent intent)
    {
        super.onReceive(intent);

        // Cancel and finish both reload from the first page, which replaces the adapter list and
        // resets mMaxId from the new data.
        String action = intent.getAction();
        // 取消团购
        if ("com.norvino.mengkou.BROADCAST_ACTION.GROUP_CANCEL_ACTION".equals(action))
        {
            getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
        }
        else if ("com.norvino.mengkou.BROADCAST_ACTION.GROUP_FINISH_ACTION".equals(action))
        {
            getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Continues after mMaxId; direction 2 makes onComplete append the rows instead of
        // replacing them.
        getData(mMaxId, 2);
    }

    /** 我的团购数据 */
    private void getData(String maxId, final int direction)
    {
        // 20 is the page size; onComplete compares the returned count with it to decide whether
        // pull-up stays on.
        AgnettyFuture future = OuerApplication.mOuerFuture.userGroupBuy(maxId, "0", 20, 0, new OuerFutureListener(mActivity)
        {
            @Override
            public void onStart(AgnettyResult result)
            {
                boolean flag = (Boolean) mPtrView.getTag();
                if (!flag)
                {
                    setLoading(true);
                }

            }

            @Override
            public void onComplete(AgnettyResult result)
            {
                super.onComplete(result);

                boolean flag = (Boolean) mPtrView.getTag();
                // The first success turns the tag true, so later loads and errors only touch the
                // pull header.
                if (!flag)
                {
                    mPtrView.setTag(Boolean.valueOf(true));
                    setLoading(false);
                }
                else
                {
                    mPtrView.onRefreshComplete();
                }

                @SuppressWarnings("unchecked")
                List<GroupBuy> datas = (List<GroupBuy>) result.getAttach();
                if (direction == 1)
                {
                    // An empty first page disables pulling, shows the empty text and clears the
                    // old rows.
                    if (UtilList.isEmpty(datas))
                    {
                        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                        setEmptyText(R.string.common_empty_data);
                        mAdapter.clearAll();
                    }
                    else
                    {
                        int count = UtilList.getCount(datas);
                        if (count != 0)
                        {
                            mMaxId = datas.get(count - 1).getId();
                        }

                        // A short page means no more data; e.g. 20 items give BOTH and mMaxId = id
                        // of item 20, then a next page of 7 items switches to PULL_FROM_START and
                        // is appended.
                        if (count < 20)
                        {
                            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        else
                        {
                            mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                        mAdapter.setList(datas);
                    }
                }
                else
                {
                    // On a next page with no rows, mMaxId stays as it was and count 0 is below 20,
                    // so pull-up is switched off.
                    int count = UtilList.getCount(datas);
                    if (count != 0)
                    {
                        mMaxId = datas.get(count - 1).getId();
                    }

                    if (count < 20)
                    {
                        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    mAdapter.addList(datas);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result)
            {
                super.onNetUnavaiable(result);

                boolean flag = (Boolean) mPtrView.getTag();
                // Before any success this shows the retry view, whose listener reloads the first
                // page; after one it only stops the refresh animation and keeps the current rows.
                if (!flag)
                {
                    setRetry(true);
                }
                else
                {
                    mPtrView.onRefreshComplete();
                }
            }

            @Override
            public void onException(AgnettyResult result)
            {
                super.onException(result);

                boolean flag = (Boolean) mPtrView.getTag();
                if (!flag)
                {
                    setRetry(true);
                }
                else
                {
                    mPtrView.onRefreshComplete();
                }
            }
        });

        attachDestroyFutures(future);
    }

    /** 取消团购 */
    public void cancelGroupBuy(final GroupBuy groupBuy)
    {
        // The waiting dialog is shown on start and hidden on success, exception and no network
        // alike; the attached Boolean picks the success or failure toast. The list is not reloaded
        // here.
        AgnettyFuture future = OuerApplication.mOuerFuture.cancelGroupBuy(groupBuy.getId(), groupBuy.getOrderId(),
        		new OuerFutureListener(mActivity) {
					@Override
					public void onStart(AgnettyResult result) {
						super.onStart(result);	
						setWaitingDialog(true);
					}
					
					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);
						setWaitingDialog(false);
						Boolean flag = (Boolean) result.getAttach();
						if (flag) {
							UtilOuer.toast(mContext, R.string.group_group_buy_cancel_success);
						} else {
							UtilOuer.toast(mContext, R.string.group_group_buy_cancel_failure);
						}
					}					

					@Override
					public void onException(AgnettyResult result) {
						super.onException(result);
						setWaitingDialog(false);
						UtilOuer.toast(mContext, R.string.group_group_buy_cancel_failure);
					}
					
					@Override
					public void onNetUnavaiable(AgnettyResult result) {
						super.onNetUnavaiable(result);		
						setWaitingDialog(false);
						UtilOuer.toast(mContext, R.string.group_group_buy_cancel_failure);
					}					
        		});

        attachDestroyFutures(future);
    }
}
