package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

// Billing stand-in: makes the payment app's API, which answers every request unpaid (errCode -2).
public class WXAPIFactory {
    public static final int ERR_USER_CANCEL = -2;

    private static Integer sNextErrCode;

    // Test hook: the next sendReq answers this errCode (e.g. 0 for paid), then answers unpaid again.
    public static synchronized void setNextErrCodeForTest(int errCode) {
        sNextErrCode = errCode;
    }

    private static synchronized int takeNextErrCode() {
        int errCode = sNextErrCode == null ? ERR_USER_CANCEL : sNextErrCode;
        sNextErrCode = null;
        return errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private IWXAPIEventHandler mHandler;

            @Override
            public boolean registerApp(String appId) {
                // Always true in this stub, even where the real SDK would fail to register.
                return true;
            }

            @Override
            public void setEventHandler(IWXAPIEventHandler handler) {
                mHandler = handler;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final IWXAPIEventHandler handler = mHandler;
                final BaseResp resp = new BaseResp();
                resp.errCode = takeNextErrCode();
                if (handler != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onResp(resp);
                        }
                    });
                }
                // Returns true even when no event handler is set, in which case no answer is ever
                // sent.
                return true;
            }
        };
    }
}
