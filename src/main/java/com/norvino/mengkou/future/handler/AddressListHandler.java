/*
 * Address-list response handler. It caches the whole list under the current user's id, and it
 * separately caches the first address flagged as default. Then it commits the list unchanged.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.cache.DataCache;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerApplication;

import java.util.List;

public class AddressListHandler extends OuerHttpHandler {

	public AddressListHandler(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onHandle(HttpEvent event) throws Exception {

		List<Address> list = (List<Address>) event.getData();
		// 缓存地址
		DataCache cache = OuerApplication.mCacheFactory.getCache(DataCacheImpl.AddressListCache.class, OuerApplication.mUser.getUserId());
		// The list is saved before the emptiness check, so an empty or null list is stored too.
		cache.save(list);

		if (UtilList.isNotEmpty(list)) {
			// Only the first default address is saved, because the loop breaks there. If no
			// address is flagged, the default-address cache is left as it was.
			for (Address address : list) {
				if (address.isDefault()) {
					OuerApplication.mCacheFactory.getCache(DataCacheImpl.AddressDefaultCache.class, OuerApplication.mUser.getUserId()).save(address);
					break;
				}
			}
		}

		event.getFuture().commitComplete(list);
	}

}
