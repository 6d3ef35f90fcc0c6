/*
 * Takes a coupon code typed by the user and presubmits the order with it. presubmit trims the
 * input and, when it is blank, stops with a toast and puts focus back in the field. Otherwise it
 * sends the code and, on success, broadcasts the returned order together with the code, then
 * closes. Failures show an error toast and leave the screen open for another code.
 */
package com.norvino.mengkou.ui.activity;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.utils.UtilOuer;

/**
 * 优惠券输入页面
 */
public class OrderCouponActivity extends BaseTopActivity {
    @Bind(R.id.order_coupon_id_input)
    EditText mEtCoupon;

    @Override
    protected void initTop() {
        setTitle(R.string.order_coupon_title);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_coupon);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @OnClick(R.id.order_coupon_id_presubmit)
    public void presubmit() {
        // 使用优惠券预提交订单
        final String coupon = mEtCoupon.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected before any request is made.
        if (UtilString.isBlank(coupon)) {
            UtilOuer.toast(this, R.string.order_coupon_input_empty);
            mEtCoupon.requestFocus();
        } else {
            AgnettyFuture future = OuerApplication.mOuerFuture.presubmitOrder(coupon,
                    new OuerFutureListener(this) {
                        @Override
                        public void onStart(AgnettyResult result) {
                            setWaitingDialog(true);
                        }

                        @Override
                        public void onComplete(AgnettyResult result) {
                            super.onComplete(result);
                            setWaitingDialog(false);

                            // The order and the trimmed code are sent together, so the receiver
                            // can save the exact code that produced this discount.
                            NewOrder order = (NewOrder) result.getAttach();
                            OuerDispatcher.sendOrderCouponBroadcast(OrderCouponActivity.this, order, coupon);
                            finish();
                        }

                        @Override
                        public void onNetUnavaiable(AgnettyResult result) {
                            super.onNetUnavaiable(result);
                            setWaitingDialog(false);
                        }

                        @Override
                        public void onException(AgnettyResult result) {
                            super.onException(result);
                            setWaitingDialog(false);
                            // The screen stays open after the toast, so the user can correct the
                            // code and presubmit again.
                            UtilOuer.showExceptionToast(OrderCouponActivity.this, result,
                                    R.string.order_coupon_input_error);
                        }
                    });
            attachDestroyFutures(future);
        }
    }
}
