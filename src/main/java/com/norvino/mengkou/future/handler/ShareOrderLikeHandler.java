/*
 * Keeps the like request it sees while encoding so that, once the response arrives, it can
 * broadcast that same request and complete the future with the Boolean result.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.future.base.OuerFutureData;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerDispatcher;

public class ShareOrderLikeHandler extends OuerHttpHandler {

    /**
     * Set in onEncode and read in onHandle, so onHandle relies on onEncode having run first on the
     * same handler instance.
     */
    ShareOrderLikeReq mReq;

    public ShareOrderLikeHandler(Context context) {
        super(context);
    }

    @Override
    public boolean onEncode(HttpEvent event) throws Exception {

        OuerFutureData futureData = (OuerFutureData) event.getData();
        mReq = (ShareOrderLikeReq) futureData.getReq();

        return super.onEncode(event);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        // The cast assumes the decoded response is a Boolean, and the broadcast below is sent
        // whether it is true or false.
        Boolean data = (Boolean) event.getData();

        OuerDispatcher.sendShareOrderLikeBroadcast(mContext, mReq);

        event.getFuture().commitComplete(data);
    }
}
