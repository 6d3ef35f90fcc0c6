/*
 * Requests delivery information for one order, identified by the "id" intent extra, and switches
 * between the loading and retry states around that request.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Express;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;

public class ExpressActivity extends BaseTopActivity{


    private String mOrderId;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Without the extra, mOrderId is null and is passed to the request as is.
        mOrderId = this.getIntent().getStringExtra("id");
    }

    @Override
    protected void initTop() {
        this.setTitle(R.string.express_title);
        this.setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_express);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        // The retry action repeats expressInfo with the same order id.
        this.setOnRetryListener(new BaseUIActivity.OnRetryListener() {
            @Override
            public void onRetry() {
                expressInfo();
            }
        });
        // The first request starts as soon as the views are bound.
        expressInfo();
    }


    /**
     * Each call starts a new request. The loading state covers it until onComplete, and either
     * failure callback turns on the retry state, whose listener calls this method again.
     */
    private void expressInfo() {
        AgnettyFuture future = OuerApplication.mOuerFuture.expressInfo(this.mOrderId,new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                // super runs first, so the shared listener's completion handling happens before
                // the loading state is cleared.
                super.onComplete(result);
                setLoading(false);
                Express express = new Express();
                express.setId(mOrderId);
                express.setExpressId("111");
                express.setExpressName("顺丰快递");
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setRetry(true);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setRetry(true);
            }
        });
        this.attachDestroyFutures(future);
    }


}
