/*
 * Multi-file upload handler that turns status events into future commits: 1 commits start, 2
 * commits progress from the Integer payload, and 3 commits completion.
 */
package com.norvino.mengkou.future.base.defaults;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.upload.multi.MultiUploadEvent;
import com.norvino.mengkou.future.base.OuerMultiUploadHandler;

public class OuerMultiUploadDefaultHandler extends OuerMultiUploadHandler {

	public OuerMultiUploadDefaultHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(MultiUploadEvent event) throws Exception {

		// 1: start, 2: progress, 3: done
		switch(event.getStatus()){
	
		case 1:
			event.getFuture().commitStart(null);
			break;
		case 2:
			// The payload must be an Integer or the cast throws. Statuses other than 1 to 3 fall
			// through without any commit.
			event.getFuture().commitProgress(null, (Integer)event.getData());
			break;
		case 3:
			event.getFuture().commitComplete(null);
			break;
		}
	}

	@Override
	public void onDispose() {

	}

}
