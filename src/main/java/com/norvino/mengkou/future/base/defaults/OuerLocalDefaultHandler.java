/*
 * Local-event handler that completes its future with the event's data unchanged and needs no
 * cleanup on dispose.
 */
package com.norvino.mengkou.future.base.defaults;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.local.LocalEvent;
import com.norvino.mengkou.future.base.OuerLocalHandler;

public class OuerLocalDefaultHandler extends OuerLocalHandler {

	public OuerLocalDefaultHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(LocalEvent event) throws Exception {
		// Pass-through: whatever was put on the event becomes the result.
		event.getFuture().commitComplete(event.getData());
	}

	@Override
	public void onDispose() {

	}

}
