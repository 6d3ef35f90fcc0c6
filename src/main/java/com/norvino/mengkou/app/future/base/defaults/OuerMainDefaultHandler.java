/*
 * Default main-event handler whose handle and dispose steps both do nothing, so it makes no
 * commits on its future.
 */
package com.norvino.mengkou.app.future.base.defaults;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.main.MainEvent;
import com.norvino.mengkou.app.future.base.OuerMainHandler;

public class OuerMainDefaultHandler extends OuerMainHandler {

	public OuerMainDefaultHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(MainEvent evt) throws Exception {
		
	}
	
	@Override
	public void onDispose() {
		
	}

}
