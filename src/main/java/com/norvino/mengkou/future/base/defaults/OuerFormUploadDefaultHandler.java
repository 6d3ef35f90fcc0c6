package com.norvino.mengkou.future.base.defaults;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.future.base.OuerHttpHandler;

/**
 * The upload reply has the same envelope as every other call.
 */
public class OuerFormUploadDefaultHandler extends OuerHttpHandler {

	public OuerFormUploadDefaultHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(HttpEvent event) throws Exception {
		event.getFuture().commitComplete(event.getData());
	}

}
