package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

// Billing stand-in for the payment app's API: sendReq answers the event handler with errCode -2
// (cancelled, unpaid) on the main thread, unless a test has called WXAPIFactory.setNextErrCodeForTest.
public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Not in the SDK's own API, where answers reach the handler passed to handleIntent.
     */
    void setEventHandler(IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);
}
