package com.tencent.mm.sdk.modelbase;

// Billing stand-in: base of the payment app's requests.
public abstract class BaseReq {
}
