/*
 * Default HTTP handler that commits the decoded event data unchanged as the future's completion
 * result, with no caching or broadcasts.
 */
package com.norvino.mengkou.future.base.defaults;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.future.base.OuerHttpHandler;

public class OuerHttpDefaultHandler extends OuerHttpHandler {

	public OuerHttpDefaultHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(HttpEvent event) throws Exception {
		
		event.getFuture().commitComplete(event.getData());
	}

}
