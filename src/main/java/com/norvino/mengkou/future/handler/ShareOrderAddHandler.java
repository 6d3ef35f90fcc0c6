/*
 * Once the share-order add request returns, this handler sends the share-order-add broadcast and
 * then completes the future with the response data unchanged.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerDispatcher;

public class ShareOrderAddHandler extends OuerHttpHandler {

    public ShareOrderAddHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        // The broadcast goes out before completion and does not depend on what the response holds.
        OuerDispatcher.sendShareOrderAddBroadcast(mContext);
        event.getFuture().commitComplete(event.getData());
    }
}
