/*
 * Pays an order in two steps. pay(NewOrder, …) asks the server, through the application future, to
 * sign the order id, and its completion passes the signed string to pay(String, …). That method
 * runs the SDK's blocking PayTask on a new thread. It then posts the parsed PayResult through a
 * main-looper Handler, so the listener runs on the UI thread. The AgnettyFuture returned is the
 * signing request.
 */
package com.norvino.mengkou.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;

/**
 * Pays an order: the server signs the order string, the payment SDK pays it on a worker thread,
 * and the listener gets the result on the main thread.
 */
public class Alipay {

    public interface AlipayListener {
        void onResult(PayResult result);
    }

    private Activity mActivity;

    public Alipay(Activity activity) {
        mActivity = activity;
    }

    public AgnettyFuture pay(NewOrder order, final AlipayListener listener) {
        return OuerApplication.mOuerFuture.alipaySign(order.getId(), new OuerFutureListener(mActivity) {
            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // The result's attach is cast to String as the signed order string; any other type
                // throws ClassCastException here.
                pay((String) result.getAttach(), listener);
            }
        });
    }

    public void pay(final String orderInfo, final AlipayListener listener) {
        // The Handler is bound to the main looper rather than the caller's, so posting from the
        // worker thread lands on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                // PayTask.pay blocks until the SDK returns its answer, which is why it runs off
                // the main thread.
                final PayResult payResult = new PayResult(payTask.pay(orderInfo, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed: the payment still runs, and its result is
                        // dropped.
                        if (listener != null) {
                            listener.onResult(payResult);
                        }
                    }
                });
            }
        }).start();
    }
}
