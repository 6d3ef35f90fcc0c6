/*
 * Shows one brand's goods in a grid. The brand id comes either from a VIEW intent's data URI,
 * through its id query parameter, or from the id and title extras. The brand details are fetched
 * once the views are ready. On success the title is replaced with the brand's own title and its
 * goods fill the adapter; on failure a retry view appears that refetches.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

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
import com.norvino.mengkou.data.bean.base.Brand;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.BrandAdapter;

public class BrandActivity extends BaseTopActivity {
    
    @Bind(R.id.common_pulltorefresh_id_grid)
    PullToRefreshGridView mPtrView;
    
    private BrandAdapter mAdapter;
    private Brand mBrand;
    
    private String mId;
    private String mTitle;
    
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A VIEW link carries only the id, so mTitle stays null and the title bar is empty until
        // the response supplies one.
        if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
            Uri uri = getIntent().getData();
            // getQueryParameter returns null when the link has no id, and that null is what
            // brandDetail then receives.
            String id = uri.getQueryParameter("id");
            mId = id;
        } else {
            Intent intent = getIntent();
            mId  = intent.getStringExtra("id");
            mTitle = intent.getStringExtra("title");
        }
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
        // Pull gestures are disabled, so the pull-to-refresh view serves only as the grid
        // container and no refresh can be triggered by pulling.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        
        mAdapter = new BrandAdapter(this);
        mPtrView.setAdapter(mAdapter);
        
        // Retry reruns getData, which again shows the loading view and issues a new request.
        setOnRetryListener(new BaseUIActivity.OnRetryListener() {
            
            @Override
            public void onRetry() {
                getData();
            }
        });
        getData();
    }
    
    private void getData(){
        AgnettyFuture future = OuerApplication.mOuerFuture.brandDetail(mId, new OuerFutureListener(this){

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);
                mBrand = (Brand)result.getAttach();
                // The server title replaces any title passed in the extras and covers deep links,
                // which have none.
                setTitle(mBrand.getTitle());
                // With no goods, the empty text is shown and the adapter is left as it was.
                if(UtilList.isEmpty(mBrand.getGoods())){
                    setEmptyText(R.string.common_empty_data);
                } else {
                    mAdapter.setList(mBrand.getGoods());
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                // Errors and a missing network both end in the retry view, since there is no
                // earlier data to fall back on.
                setRetry(true);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setRetry(true);
            }
            
        });
        attachDestroyFutures(future);
    }
}
