/*
 * Default download handler that maps event status codes onto the future's start, progress and
 * complete commits, passing no result data. Any other status is ignored.
 */
package com.norvino.mengkou.app.future.base.defaults;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.download.DownloadEvent;
import com.norvino.mengkou.app.future.base.OuerDownloadHandler;

public class OuerDownloadDefaultHandler extends OuerDownloadHandler {

	public OuerDownloadDefaultHandler(Context context) {
		super(context);
	}
	
	@Override
	public void onHandle(DownloadEvent evt) throws Exception {
		// 1 = start, 2 = progress, 3 = complete
		switch (evt.getStatus()) {
			case 1:
				evt.getFuture().commitStart(null);
				break;
			case 2:
				// A progress event carries an Integer in its data; it is unboxed and passed on as
				// the progress value.
				evt.getFuture().commitProgress(null, ((Integer) evt.getData()).intValue());
				break;
			case 3:
				evt.getFuture().commitComplete(null);
				break;
		}
	}

	@Override
	public void onDispose() {
		
	}
	
}
