package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.local.LocalEvent;
import com.norvino.mengkou.future.base.OuerLocalHandler;

/**
 * Ends the splash delay.
 */
public class SplashHandler extends OuerLocalHandler {

	public SplashHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(LocalEvent event) throws Exception {
		event.getFuture().commitComplete(null);
	}

	@Override
	public void onDispose() {

	}

}
