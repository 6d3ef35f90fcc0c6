/*
 * Groups concrete DataCache subclasses, each fixing its stored type through a Gson TypeToken.
 */
package com.norvino.mengkou.app.data.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.norvino.mengkou.app.data.bean.base.Feed;
import com.norvino.mengkou.app.data.bean.base.UpdateInfo;

public class DataCacheImpl {

	public static class FeedDetailCache extends DataCache<Feed> {

		public FeedDetailCache(Context ctx, String uid, String fid) throws Exception {
			// The first name joins the class name, uid and fid, so each user and feed pair gets
			// its own entry; uid "7" with fid "42" ends in "_7_42".
			super(ctx, FeedDetailCache.class.getName() + "_" + uid + "_" + fid, FeedDetailCache.class.getName(), new TypeToken<Feed>() {}.getType());
		}

		@Override public void clearInDisk() {
			mCsp.clear();
		}


	}


	public static class UpgradeCache extends DataCache<UpdateInfo> {

		public UpgradeCache(Context ctx) throws Exception {
			// Keyed only by the UpdateInfo class name, so the cache holds a single upgrade record.
			super(ctx, UpdateInfo.class.getName(), new TypeToken<UpdateInfo>() {}.getType());
		}

	}

}
