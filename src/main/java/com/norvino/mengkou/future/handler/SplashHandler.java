/*
 * Adds nothing to OuerLocalDefaultHandler: it completes its future with the event's own data.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.norvino.mengkou.future.base.defaults.OuerLocalDefaultHandler;

/**
 * Ends the splash delay.
 */
public class SplashHandler extends OuerLocalDefaultHandler {

	public SplashHandler(Context context) {
		super(context);
	}

}
