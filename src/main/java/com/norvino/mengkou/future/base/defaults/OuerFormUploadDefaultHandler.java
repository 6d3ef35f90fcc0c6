package com.norvino.mengkou.future.base.defaults;

import android.content.Context;

/**
 * The upload reply has the same envelope as every other call.
 */
public class OuerFormUploadDefaultHandler extends OuerHttpDefaultHandler {

	/**
	 * Adds nothing, so any change to the shared envelope decoding also changes uploads.
	 */
	public OuerFormUploadDefaultHandler(Context context) {
		super(context);
	}

}
