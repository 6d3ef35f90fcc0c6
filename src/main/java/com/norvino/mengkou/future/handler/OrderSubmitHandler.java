/*
 * Order-submit response handler. It broadcasts an order submission and then commits the response
 * data unchanged.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerDispatcher;

public class OrderSubmitHandler extends OuerHttpHandler {

	public OrderSubmitHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(HttpEvent event) throws Exception {
		OuerDispatcher.sendOrderSubmitBroadcast(mContext);
		event.getFuture().commitComplete(event.getData());
	}

}
