/*
 * Default HTTP handler that completes the future with the event's data exactly as it arrives.
 */
package com.norvino.mengkou.app.future.base.defaults;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.app.future.base.OuerHttpHandler;

public class OuerHttpDefaultHandler extends OuerHttpHandler {

	public OuerHttpDefaultHandler(Context context) {
		super(context);
	}
	
	@Override
	public void onHandle(HttpEvent evt) throws Exception {
		evt.getFuture().commitComplete(evt.getData());
	}

}
