/*
 * Contract for one cached value of type T, kept in memory and on disk. A value can be saved with
 * an optional expiry time and ETag, and listeners are notified through SharedPreferences change
 * callbacks.
 */
package com.norvino.mengkou.app.data.cache;

import android.content.SharedPreferences;

public interface Cache<T> {
	public void save(T data);

	public void save(T data, long expired);

	public void save(T data, String eTag);

	public void save(T data, long expired, String eTag);

	public T getData();

	public boolean hasExpired();

	public String getEtag();

	public long getExpired();

	public void clearInMemory();

	public void clearInDisk();

	public void clear();

	public void registerCacheChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

	public void unregisterCacheChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener);
}
