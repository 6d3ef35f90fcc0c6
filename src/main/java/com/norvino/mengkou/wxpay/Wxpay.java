/*
 * Starts a payment in the payment app through its SDK and turns the app's answer into an app
 * broadcast. The constructor creates the SDK entry point, registers the app id with it and makes
 * this object its event handler; pay builds a PayReq from the order, and onResp forwards the
 * answer's error code through OuerDispatcher.
 */
package com.norvino.mengkou.wxpay;

import android.app.Activity;

import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Sends an order to the payment app; its answer goes out as the WEIXIN_PAY_ACTION broadcast with
 * the answer's code (0 paid).
 */
public class Wxpay implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

    private Activity mActivity;
    private IWXAPI mApi;

    public Wxpay(Activity activity) {
        mActivity = activity;
        mApi = WXAPIFactory.createWXAPI(activity, APP_ID);
        mApi.registerApp(APP_ID);
        mApi.setEventHandler(this);
    }

    public boolean pay(NewOrder order) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        // The order's id is sent as the prepay id; the nonce comes from System.nanoTime and the
        // timestamp is in whole seconds.
        req.prepayId = order.getId();
        req.nonceStr = String.valueOf(System.nanoTime());
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        // The result only says whether the request was handed to the payment app, not whether the
        // payment went through.
        return mApi.sendReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        OuerDispatcher.sendWxPayResultBroadcast(mActivity, resp.errCode);
    }
}
