package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

// Billing stand-in: receives the payment app's answer to a request.
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
