/*
 * Preference store for cached data, named either CstOuer.PROJECT followed by "_cache" or with a
 * name the caller passes in.
 */
package com.norvino.mengkou.data.cache;

import android.content.Context;

import com.norvino.mengkou.data.pref.BasePreferences;
import com.norvino.mengkou.system.constant.CstOuer;

public class CachePreferences extends BasePreferences {

    public CachePreferences(Context ctx) {
        super(ctx, CstOuer.PROJECT + "_cache");
    }

    public CachePreferences(Context ctx, String name) {
        super(ctx, name);
    }
}
