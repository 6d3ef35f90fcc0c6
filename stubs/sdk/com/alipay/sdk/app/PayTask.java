package com.alipay.sdk.app;

import android.app.Activity;

// Billing stand-in for the payment SDK: every payment answers unpaid ("6001", cancelled) unless a
// test has called setNextResultForTest; main code never calls it.
public class PayTask {
    public static final String STATUS_UNPAID = "6001";

    private static String sNextResultStatus;

    public PayTask(Activity activity) {
    }

    // Test hook: the next pay() answers this resultStatus (e.g. "9000"), then answers unpaid again.
    public static synchronized void setNextResultForTest(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = sNextResultStatus == null ? STATUS_UNPAID : sNextResultStatus;
        sNextResultStatus = null;
        return status;
    }

    /**
     * Returns at once and ignores isShowPayLoading; the SDK's own call blocks while payment runs.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = takeNextResultStatus();
        String memo = "9000".equals(status) ? "支付成功" : STATUS_UNPAID.equals(status) ? "用户取消" : "";
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
