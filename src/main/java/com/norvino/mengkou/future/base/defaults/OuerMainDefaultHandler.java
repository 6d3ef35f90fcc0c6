/*
 * Main-thread handler whose handle and dispose steps are both empty, so it commits nothing to the
 * future on its own.
 */
package com.norvino.mengkou.future.base.defaults;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.main.MainEvent;
import com.norvino.mengkou.future.base.OuerMainHandler;

public class OuerMainDefaultHandler extends OuerMainHandler {

	public OuerMainDefaultHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(MainEvent event) throws Exception {

	}

	@Override
	public void onDispose() {

	}

}
