/*
 * Lazily builds DataCache objects by reflection and memoizes them in a map keyed by class name and
 * arguments. Because getCache is synchronized, concurrent callers asking for the same key receive
 * the same instance.
 */
package com.norvino.mengkou.system.global;

import android.content.Context;

import com.norvino.mengkou.data.cache.DataCache;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the DataCacheImpl caches: one instance per cache class and key arguments, built through
 * its (Context, String...) constructor, so its memory copy is shared by every screen.
 */
public class CacheFactory {

    private Context mContext;
    private Map<String, DataCache> mCaches = new HashMap<String, DataCache>();

    public CacheFactory(Context context) {
        // The application context is kept so that cached objects never hold an activity.
        mContext = context.getApplicationContext();
    }

    public synchronized DataCache getCache(Class<? extends DataCache> clazz, String... args) {
        // Key example: class a.B with args "1" and "x" gives "a.B_1_x", and with no args the key
        // is just "a.B".
        StringBuilder key = new StringBuilder(clazz.getName());
        for (String arg : args) {
            key.append('_').append(arg);
        }
        DataCache cache = mCaches.get(key.toString());
        if (cache == null) {
            try {
                Class<?>[] types = new Class<?>[args.length + 1];
                Object[] values = new Object[args.length + 1];
                types[0] = Context.class;
                values[0] = mContext;
                for (int i = 0; i < args.length; i++) {
                    types[i + 1] = String.class;
                    values[i + 1] = args[i];
                }
                // The class needs a public constructor taking a Context and then exactly one
                // String per argument. A missing constructor, or one that throws, becomes a
                // RuntimeException, and nothing is cached.
                Constructor<? extends DataCache> constructor = clazz.getConstructor(types);
                cache = constructor.newInstance(values);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            mCaches.put(key.toString(), cache);
        }
        return cache;
    }
}
