/*
 * Future listener that keeps the given context. When the network is unavailable it runs the
 * library's default handling and then shows a network-unavailable toast.
 */
package com.norvino.mengkou.app.future.base;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFutureListener;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.norvino.mengkou.R;
import com.norvino.mengkou.app.utils.UtilOuer;

public class OuerFutureListener extends AgnettyFutureListener {

	public OuerFutureListener(Context context) {
		super();
		
		mContext = context;
	}
	
	@Override
	public void onNetUnavaiable(AgnettyResult result) {
		super.onNetUnavaiable(result);
		
		UtilOuer.toast(mContext, R.string.res_string_network_unavaiable);
	}
	
}
