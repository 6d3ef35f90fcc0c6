/*
 * Delete-address response handler. When the server confirms the deletion, it clears the cached
 * default address if the deleted id matches it. It then commits the Boolean result.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.bean.req.IdReq;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureData;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerApplication;

public class DeleteAddressHandler extends OuerHttpHandler {

	/**
	 * Captured in onEncode and read in onHandle, so the encode step must run first for the same
	 * request.
	 */
	IdReq mReq;

	public DeleteAddressHandler(Context context) {
		super(context);
	}

	@Override
	public boolean onEncode(HttpEvent event) throws Exception {
		OuerFutureData futureData = (OuerFutureData) event.getData();
		mReq = (IdReq) futureData.getReq();
		return super.onEncode(event);
	}

	@Override
	public void onHandle(HttpEvent event) throws Exception {

		Boolean data = (Boolean) event.getData();

		if (data) {
			Address address = (Address) OuerApplication.mCacheFactory.getCache(DataCacheImpl.AddressDefaultCache.class, OuerApplication.mUser.getUserId())
					.getData();
			if (address != null) {
				// The cache is cleared only when the deleted id equals the cached default's id.
				// Deleting any other address leaves the default cache in place.
				if (mReq.getId().equals(address.getId())) {
					OuerApplication.mCacheFactory.getCache(DataCacheImpl.AddressDefaultCache.class, OuerApplication.mUser.getUserId()).clear();
				}
			}
		}
		event.getFuture().commitComplete(data);
	}

}
