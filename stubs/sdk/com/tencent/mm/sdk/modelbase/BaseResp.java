package com.tencent.mm.sdk.modelbase;

// Billing stand-in: the payment app's answer; errCode 0 paid, -2 cancelled (unpaid).
public class BaseResp {
    public int errCode;
}
