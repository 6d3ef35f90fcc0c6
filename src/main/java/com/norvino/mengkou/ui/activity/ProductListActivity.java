/*
 * Shows a paged grid of products for the category whose title and id arrive as intent extras.
 * initViews fills the grid from the per-category cache if it has rows, then always requests page
 * 0, and getData serves both refresh (direction 1) and load-more (direction 2). The grid's view
 * tag is a Boolean shared by every callback. False means nothing is on screen yet, so the
 * activity's loading and retry views are used; true means only the pull indicator needs stopping.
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
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.ProductAdapter;

import java.util.List;

public class ProductListActivity extends BaseTopActivity implements PullToRefreshBase.OnRefreshListener2<GridView>{

    @Bind(R.id.common_pulltorefresh_id_grid)
    PullToRefreshGridView   mPtrView;

    private ProductAdapter mAdapter;

    private String mTitle;
    /**
     * Index of the last page loaded; reset to 0 on refresh and raised only when a load-more
     * returns rows.
     */
    private int mPage = 0;
    private String mCategoryId;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        Intent intent = getIntent();
        // initTop reads mTitle, which is only set here.
        mTitle = intent.getStringExtra("title");
        // Category id used both as the request filter and as the cache key.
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
        // Pulling stays off unless cached rows are shown below.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Seeds the tag before any callback unboxes it with (Boolean) getTag().
        mPtrView.setTag(false);
        mAdapter = new ProductAdapter(this);
        mPtrView.setAdapter(mAdapter);

        List<Product> datas = (List<Product>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.ProductListCache.class, mCategoryId).getData();
        if(UtilList.isNotEmpty(datas)){
            mAdapter.setList(datas);
            // With cached rows shown, the network reload below runs as a silent pull refresh
            // instead of a loading screen.
            mPtrView.setTag(true);
            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            mPtrView.setTag(false);
            // The retry hook is only set when there was no cache, because only then can a failure
            // show the retry view.
            setOnRetryListener(new BaseUIActivity.OnRetryListener() {
                @Override
                public void onRetry() {
                    getData(0, 1);
                }
            });
        }

        getData(0, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        getData(0, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Asks for the page after the last one loaded, e.g. page 1 after a first refresh returned
        // 20 rows.
        getData(mPage + 1, 2);
    }

    private void getData(final int page, final int direction){
        AgnettyFuture future = OuerApplication.mOuerFuture
                .buyGoodsList(mCategoryId, page, 20, new OuerFutureListener(this) {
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
                        // First successful response: switch from the loading view to pull mode for
                        // all later requests.
                        if(!flag){
                            mPtrView.setTag(true);
                            setLoading(false);
                        }else{
                            mPtrView.onRefreshComplete();
                        }

                        List<Product> datas = (List<Product>)result.getAttach();

                        if(direction == 1){
                            // Only a refresh writes the cache, so the cache only ever holds page-0
                            // rows.
                            OuerApplication.mCacheFactory.getCache(DataCacheImpl.ProductListCache.class, mCategoryId).save(datas);

                            mPage = 0;

                            if(UtilList.isEmpty(datas)){
                                mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                                setEmptyText(R.string.common_empty_data);
                                mAdapter.clearAll();
                            }else{
                                // A short page means there is no next page: 12 rows leaves only
                                // pull-down, while a full 20 also enables pull-up.
                                if(UtilList.getCount(datas) < 20){
                                    mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }else {
                                    mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                mAdapter.setList(datas);
                            }
                        }else{
                            int count = UtilList.getCount(datas);
                            // An empty page leaves mPage unchanged; any page under 20 rows, even
                            // an empty one, turns off pull-up.
                            if(count != 0)
                                ++mPage;

                            if(count < 20){
                                mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }

                            mAdapter.addList(datas);
                        }


                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);

                        boolean flag = (Boolean)mPtrView.getTag();
                        // Before anything is shown, network loss or an error switches to the retry
                        // view; afterwards it only ends the pull animation.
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
