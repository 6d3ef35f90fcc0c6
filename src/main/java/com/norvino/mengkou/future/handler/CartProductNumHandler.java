/*
 * Cart-count response handler. It stores the server's Integer count in preferences and broadcasts
 * it, so listeners see the same value that is committed as the result.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;

public class CartProductNumHandler extends OuerHttpHandler {

	public CartProductNumHandler(Context context) {
		super(context);
	}
	
	@Override
	public void onHandle(HttpEvent event) throws Exception {
		Integer bean = (Integer) event.getData();
		OuerApplication.mPreferences.setCartProductNum(bean);
		OuerDispatcher.sendAddCartBroadcast(mContext,bean);
		event.getFuture().commitComplete(bean);
	}

}
