/*
 * Group-buy cancel response handler. It keeps the request from encoding and, on a true result,
 * broadcasts an order-cancel event with that request's id before committing the Boolean.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.data.bean.req.GroupBuyCancelReq;
import com.norvino.mengkou.future.base.OuerFutureData;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerDispatcher;

public class GroupCancelHandler extends OuerHttpHandler {

	/**
	 * Set in onEncode and read in onHandle, so encoding has to happen first on this same instance.
	 */
	GroupBuyCancelReq mReq;

	public GroupCancelHandler(Context context) {
		super(context);
	}

	@Override
	public boolean onEncode(HttpEvent event) throws Exception {
		OuerFutureData futureData = (OuerFutureData) event.getData();
		mReq = (GroupBuyCancelReq) futureData.getReq();
		return super.onEncode(event);
	}

	@Override
	public void onHandle(HttpEvent event) throws Exception {

		Boolean data = (Boolean) event.getData();

		if (data) {
			OuerDispatcher.sendOrderCancelBroadcast(mContext, mReq.getId());
		}
		event.getFuture().commitComplete(data);
	}

}
