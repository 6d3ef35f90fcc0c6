/*
 * Response handler for the payment signing call. It overrides decoding to read the raw UTF-8 JSON
 * itself. Then it commits either the "data" string or an exception built from "errorCode" and
 * "moreInfo".
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.future.base.OuerException;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerDispatcher;

import org.json.JSONObject;

public class AlipaySignHandler extends OuerHttpHandler {

	public AlipaySignHandler(Context context) {
		super(context);
	}

	@Override
	public boolean onDecode(HttpEvent event) throws Exception {
		boolean isException = false;
		String json = new String((byte[]) event.getData(), "UTF-8");
		UtilLog.i(event.getFuture().getName() + " onDecode: " + json);
		JSONObject root = new JSONObject(json);
		int errorCode = root.optInt("errorCode");

		// 200 is the only success code. Any other value, including a missing field that reads as
		// 0, is treated as a failure.
		if (errorCode == 200) {
			// mType is an inherited field. When it is null, the decoded data is cleared instead of
			// holding the signature string.
			if (null != mType)
				event.setData(root.optString("data"));
			else
				event.setData(null);
		} else {
			isException = true;
			// 401: not logged in
			if (errorCode == 401) {
				OuerDispatcher.sendNeedLoginBroadcast(mContext);
			}
			OuerException exception = new OuerException(root.optString("moreInfo"), errorCode);
			event.getFuture().commitException(null, exception);
		}

		return isException;

	}

	@Override
	public void onHandle(HttpEvent event) throws Exception {
		event.getFuture().commitComplete(event.getData());
	}

}
