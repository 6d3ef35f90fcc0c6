/*
 * Lists the products of one category in a pull-to-refresh grid, loading 20 per page. The title and
 * category id come from the intent. initViews binds the grid, starts with pulling disabled and
 * fetches page 0. The style argument of getData decides how a reply is applied: 1 replaces the
 * list and resets paging, and 2 appends the next page. The grid's tag records whether a first load
 * has finished. That choice picks between the full-screen loading and retry views and the grid's
 * own refresh indicator.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.ProductAdapter;

import java.util.List;

public class ProductCompartmentActivity extends BaseTopActivity implements PullToRefreshBase.OnRefreshListener2<GridView> {

    private String mTitle;

    private String mCategoryId;

    private ProductAdapter mAdapter;

    /**
     * Index of the last page shown. Pull-up requests mPage + 1, and only a non-empty reply moves
     * it forward.
     */
    private int mPage = 0;

    @Bind(R.id.common_pulltorefresh_id_grid)
    PullToRefreshGridView mPtrView;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mCategoryId = intent.getStringExtra("id");
    }

    @Override
    protected void initTop() {
        setTitle(mTitle);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_common_pulltorefresh_grid);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        mPtrView.setOnRefreshListener(this);
        // Pulling stays off until the first reply shows whether more pages may exist.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        // false means no data has been shown yet. onStart and the failure callbacks read this to
        // choose the full-screen views over the grid's indicator.
        mPtrView.setTag(false);
        mAdapter = new ProductAdapter(this);
        mPtrView.setAdapter(mAdapter);
        setOnRetryListener(new BaseUIActivity.OnRetryListener() {

            @Override
            public void onRetry() {
                getData(0, 1);
            }
        });
        getData(0, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        getData(0, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        getData(mPage + 1, 2);
    }

    private void getData(int page, final int style) {
        AgnettyFuture future = OuerApplication.mOuerFuture.productCompartment(mCategoryId, page, 20, new OuerFutureListener(this) {

            @Override
            public void onStart(AgnettyResult attach) {
                // After the first load, the grid's own pull indicator shows progress instead of
                // the loading screen.
                boolean hasDatas = (Boolean) mPtrView.getTag();
                if (!hasDatas) {
                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult attach) {
                super.onComplete(attach);
                boolean hasDatas = (Boolean) mPtrView.getTag();
                if (!hasDatas) {
                    mPtrView.setTag(true);
                    setLoading(false);
                } else {
                    mPtrView.onRefreshComplete();
                }

                List<Product> datas = (List) attach.getAttach();
                if (style == 1) {
                    mPage = 0;
                    if (UtilList.isEmpty(datas)) {
                        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                        setEmptyText(R.string.common_empty_data);
                        mAdapter.clearAll();
                    } else {
                        int size = UtilList.getCount(datas);
                        // A full page of 20 may have more after it, so pull-up is enabled. For
                        // example, 20 items give BOTH, while 7 items allow pull-down only.
                        if (size < 20) {
                            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        mAdapter.setList(datas);
                    }
                } else {
                    int size = UtilList.getCount(datas);
                    // An empty page leaves mPage unchanged, and since 0 < 20 it also turns pull-up
                    // off.
                    if (size != 0) {
                        mPage++;
                    }
                    // A short page marks the end. For example, if page 1 returns 12 items, mPage
                    // becomes 1 and only pull-down remains.
                    if (size < 20) {
                        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    mAdapter.addList(datas);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult attach) {
                super.onNetUnavaiable(attach);
                boolean hasDatas = (Boolean) mPtrView.getTag();
                // Before any data is shown, a failure brings up the retry view, whose listener
                // reloads page 0. Later failures only stop the refresh indicator and keep the
                // shown list.
                if (!hasDatas) {
                    setRetry(true);
                } else {
                    mPtrView.onRefreshComplete();
                }
            }

            @Override
            public void onException(AgnettyResult attach) {
                super.onException(attach);
                boolean hasDatas = (Boolean) mPtrView.getTag();
                if (!hasDatas) {
                    setRetry(true);
                } else {
                    mPtrView.onRefreshComplete();
                }
            }
        });
        // Registers the request with the base activity's list of futures tied to its destroy step.
        attachDestroyFutures(future);
    }
}
