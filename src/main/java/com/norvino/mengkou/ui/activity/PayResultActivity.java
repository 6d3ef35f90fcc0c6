/*
 * Shows the outcome of paying for an order and lets the user act on it. init reads the order, a
 * status and a group id from the launching intent. initViews shows the success images for status 0
 * and the failure images for 1; any other value leaves them unset. It then listens for the WeChat
 * pay broadcast. The button opens the order details on success or a payment dialog on failure.
 * Alipay's onResult or the WeChat broadcast then starts a new result screen with the new status
 * and finishes this one.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.alipay.Alipay;
import com.norvino.mengkou.alipay.PayResult;
import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.dialog.PayDialog;
import com.norvino.mengkou.wxpay.Wxpay;

public class PayResultActivity extends BaseTopActivity implements Alipay.AlipayListener {

    private NewOrder mOrder;
    private String   mGroupBuyId;

    private int mStatus;

    @Bind(R.id.pay_result_id_img)
    ImageView mIvImg;
    @Bind(R.id.pay_result_id_text)
    ImageView mIvText;
    @Bind(R.id.pay_result_id_btn)
    ImageView mIvBtn;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        mOrder = (NewOrder) intent.getSerializableExtra("order");
        // A missing extra defaults to 0, so a launch without a status shows the success screen.
        mStatus = intent.getIntExtra("status", 0);
        mGroupBuyId = intent.getStringExtra("groupId");
    }

    @Override
    protected void initTop() {
        setTitle(R.string.pay_result_title);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pay_result);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        if (mStatus == 0) {
            mIvImg.setImageResource(R.drawable.pay_result_ic_success);
            mIvText.setImageResource(R.drawable.pay_result_ic_success_text);
            mIvBtn.setImageResource(R.drawable.pay_result_ic_success_order);
        } else if (mStatus == 1) {
            mIvImg.setImageResource(R.drawable.pay_result_ic_failure);
            mIvText.setImageResource(R.drawable.pay_result_ic_failure_text);
            mIvBtn.setImageResource(R.drawable.pay_result_ic_failure_repay);
        }
        // Registering here lets a WeChat retry started from goAction report back through
        // onReceive.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.WEIXIN_PAY_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if ("com.norvino.mengkou.BROADCAST_ACTION.WEIXIN_PAY_ACTION".equals(intent.getAction())) {
            // A broadcast without a code falls back to -3 and counts as failure. Codes other than
            // 0 and -3 are ignored, and this screen stays open.
            int code = intent.getIntExtra("code", -3);
            if (code == 0) {
                OuerDispatcher.presentPayResultActivity(this, mOrder, mGroupBuyId, 0);

                // Only the success path sends the order-paid broadcast.
                OuerDispatcher.sendOrderPayBroadcast(this);
                
                finish();
            } else if (code == -3) {
                OuerDispatcher.presentPayResultActivity(this, mOrder, mGroupBuyId, 1);
                finish();
            }
        }
    }

    @OnClick(R.id.pay_result_id_btn)
    public void goAction() {

        if (mStatus == 0) {

            // Needs the order extra read in init; its id selects the detail screen.
            OuerDispatcher.presentOrderDetailActivity(this, mOrder.getId(), null);
            finish();

        } else if (mStatus == 1) {
            PayDialog dialog = new PayDialog(this, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.pay_id_alipay) {
                        Alipay mAlipay = new Alipay(PayResultActivity.this);
                        mAlipay.pay(mOrder, PayResultActivity.this);
                    } else if (id == R.id.pay_id_wxpay) {
                        Wxpay mWxpay = new Wxpay(PayResultActivity.this);
                        mWxpay.pay(mOrder);
                    }
                }
            });
            // The dialog's listener picks the payment channel by the clicked view id. Alipay
            // answers through onResult, and WeChat answers through the broadcast registered in
            // initViews.
            dialog.showAtLocation(mIvBtn, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onResult(PayResult result) {
        // Only the Alipay status string "9000" counts as success; any other status is treated as
        // failure.
        if (TextUtils.equals(result.getResultStatus(), "9000")) {
            OuerDispatcher.presentPayResultActivity(this, mOrder, mGroupBuyId, 0);

            OuerDispatcher.sendOrderPayBroadcast(this);
            
            finish();
        } else {
            OuerDispatcher.presentPayResultActivity(this, mOrder, mGroupBuyId, 1);
            finish();
        }
    }
}
