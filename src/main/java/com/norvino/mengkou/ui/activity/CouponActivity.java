/*
 * Shows the user's coupons in a pull-to-refresh list that is loaded from the network one page at a
 * time. initViews binds the views, installs the adapter and starts the first load. Pull-down
 * reloads from the first page, and pull-up fetches the page after mMaxId. Every load goes through
 * getData, whose listener updates the list mode, mMaxId and the adapter. A Boolean kept in the
 * list's tag records whether a load has completed yet, which decides between the full-screen
 * loading and retry states and the list's own refresh indicator.
 */
package com.norvino.mengkou.ui.activity;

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
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Coupon;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.CouponAdapter;

import java.util.List;

/**
 * 优惠券
 * 
 */
public class CouponActivity extends BaseTopActivity implements OnRefreshListener2<ListView> {
    
    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;

    private CouponAdapter mAdapter;
    
    /**
     * Id of the last coupon received, after which the next page is requested; each non-empty first
     * page overwrites it with that page's last id.
     */
    private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    @Override
    protected void initTop() {
        setTitle(R.string.coupon_title);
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
        // Pulling stays off until the first response decides which directions may have more data.
        mPtrView.setMode(Mode.DISABLED);
        // false means no load has completed yet, and getData's callbacks read this flag to choose
        // between the full-screen states and onRefreshComplete.
        mPtrView.setTag(false);
        
        mAdapter = new CouponAdapter(this);
        mPtrView.setAdapter(mAdapter);
        
        setOnRetryListener(new BaseUIActivity.OnRetryListener() {

            @Override
            public void onRetry() {
                // A retry restarts from the first page, the same as the initial load.
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        });

        setEmptyText(R.string.common_empty_data);
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Direction 2 appends the page that follows the last loaded coupon.
        getData(mMaxId, 2);
    }
    
    /**
     * Direction 1 replaces the list with a first page and direction 2 appends a following page;
     * each request asks for 20 items, and the callback compares the returned count with 20 to
     * judge whether more pages may exist.
     */
    private void getData(String maxid, final int direction) {
        AgnettyFuture future = OuerApplication.mOuerFuture.userCoupons(maxid, "0", 20, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                boolean mPtred = (Boolean) mPtrView.getTag();
                if (!mPtred) {
                    setLoading(true);
                }
            }

            @SuppressWarnings("unchecked")
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                boolean mPtred = (Boolean) mPtrView.getTag();
                if (!mPtred) {
                    // Only the first completed load flips the flag, so every later load ends
                    // through onRefreshComplete instead.
                    mPtrView.setTag(true);
                    setLoading(false);
                } else {
                    mPtrView.onRefreshComplete();
                }
                List<Coupon> datas = (List<Coupon>) result.getAttach();
                if (direction == 1) {
                    if (UtilList.isEmpty(datas)) {
                        // An empty first page disables pulling, clears any old rows and shows the
                        // empty text.
                        mPtrView.setMode(Mode.DISABLED);
                        setEmptyText(R.string.common_empty_data);
                        mAdapter.clearAll();
                    } else {
                        int count = UtilList.getCount(datas);
                        if (count != 0) {
                            mMaxId = datas.get(count - 1).getId();
                        }
                        // A short page means the end was reached, so only pull-down stays on,
                        // while a full page turns on pull-up too. For example, 20 coupons give
                        // BOTH with mMaxId set to the 20th id, and a later pull-up that returns 7
                        // appends them and drops back to PULL_FROM_START.
                        if (count < 20) {
                            mPtrView.setMode(Mode.PULL_FROM_START);
                        } else {
                            mPtrView.setMode(Mode.BOTH);
                        }
                        mAdapter.setList(datas);
                    }
                } else {
                    int count = UtilList.getCount(datas);
                    if (count != 0) {
                        mMaxId = datas.get(count - 1).getId();
                    }
                    // A full follow-on page leaves the mode unchanged, so pull-up stays enabled.
                    if (count < 20) {
                        mPtrView.setMode(Mode.PULL_FROM_START);
                    }
                    mAdapter.addList(datas);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                boolean mPtred = (Boolean) mPtrView.getTag();
                // Before any successful load a failure shows the retry state; after that it only
                // stops the refresh indicator and keeps the rows already shown.
                if (!mPtred) {
                    setRetry(true);
                } else {
                    mPtrView.onRefreshComplete();
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                boolean mPtred = (Boolean) mPtrView.getTag();
                if (!mPtred) {
                    setRetry(true);
                } else {
                    mPtrView.onRefreshComplete();
                }
            }
        });
        attachDestroyFutures(future);
    }
}
