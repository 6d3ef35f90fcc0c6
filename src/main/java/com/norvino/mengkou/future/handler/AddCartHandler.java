/*
 * Add-to-cart response handler. On a true result it increments the stored cart count and
 * broadcasts the new number. The Boolean is passed on as the completion result either way.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;

public class AddCartHandler extends OuerHttpHandler {

	public AddCartHandler(Context context) {
		super(context);
	}
	
	@Override
	public void onHandle(HttpEvent event) throws Exception {
		Boolean bean = (Boolean) event.getData();
		if (bean)
		{
			//数量重新设置
			int num = OuerApplication.mPreferences.getCartProductNum() + 1;
			OuerApplication.mPreferences.setCartProductNum(num);
			OuerDispatcher.sendAddCartBroadcast(mContext,num);
		}
		event.getFuture().commitComplete(bean);
	}

}
