/*
 * A BasePreferences store for cached data; without an explicit name, the file is CstOuer.PROJECT
 * followed by "_cache".
 */
package com.norvino.mengkou.app.data.cache;

import android.content.Context;

import com.norvino.mengkou.app.data.pref.BasePreferences;
import com.norvino.mengkou.app.system.constant.CstOuer;

public class CachePreferences extends BasePreferences {

	public CachePreferences(Context ctx, String fileName) {
		super(ctx, fileName);
	}

	public CachePreferences(Context ctx) {
		super(ctx, CstOuer.PROJECT + "_cache");
	}

}
