/*
 * Generic contract for caching one value of type T: saving it with an optional expiry and etag,
 * reading it and its expiry and etag back, checking expiry, clearing it from disk, memory or both,
 * and watching for changes through SharedPreferences listeners.
 */
package com.norvino.mengkou.data.cache;

import android.content.SharedPreferences;

public interface Cache<T> {

    public void save(T data);

    public void save(T data, long expired);

    public void save(T data, String etag);

    public void save(T data, long expired, String etag);

    public void clearInDisk();

    public void clearInMemory();

    public void clear();

    public T getData();

    public void registerCacheChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    public void unregisterCacheChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    public long getExpired();

    public String getEtag();

    public boolean hasExpired();
}
