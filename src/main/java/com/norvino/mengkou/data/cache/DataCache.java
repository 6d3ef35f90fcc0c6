/*
 * Caches one value of type T in two places: in memory, and as Gson JSON in a CachePreferences
 * store under mKey. An expiry and an etag sit beside it under mKey plus a suffix. Every save
 * overload funnels into the four-argument save, which sets memory first and then writes or wipes
 * disk. getData reads from disk only when memory is empty. The clear methods remove one layer or
 * both.
 */
package com.norvino.mengkou.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * @Description: 数据缓存，内存一份，磁盘(CachePreferences)里存JSON、过期时间和etag
 */
public abstract class DataCache<T> implements Cache<T> {

    private static final String SUFFIX_EXPIRED = "_expired";
    private static final String SUFFIX_ETAG = "_etag";

    protected CachePreferences mCsp;
    protected String mKey;
    /**
     * The Type is passed to Gson so that generic types such as lists can be written and read back.
     */
    protected Type mType;
    protected T mData;

    private Gson mGson = new Gson();

    public DataCache(Context ctx, String key, Type type) throws Exception {
        this(ctx, key, null, type);
    }

    public DataCache(Context ctx, String key, String name, Type type) throws Exception {
        // A null name selects the store built from the context alone. Any other name selects a
        // store with that name.
        mCsp = name == null ? new CachePreferences(ctx) : new CachePreferences(ctx, name);
        mKey = key;
        mType = type;
    }

    @Override
    public void save(T data) {
        // An expiry of 0 means never expires, as hasExpired checks.
        save(data, 0, null);
    }

    @Override
    public void save(T data, long expired) {
        save(data, expired, null);
    }

    @Override
    public void save(T data, String etag) {
        save(data, 0, etag);
    }

    @Override
    public void save(T data, long expired, String etag) {
        mData = data;
        // Memory has already been set to null above, so saving null clears both the in-memory
        // value and the three disk keys.
        if (data == null) {
            clearInDisk();
            return;
        }
        mCsp.putString(mKey, mGson.toJson(data, mType));
        mCsp.putLong(mKey + SUFFIX_EXPIRED, expired);
        // All three keys are rewritten on every save, so a save without an etag replaces any etag
        // saved earlier.
        mCsp.putString(mKey + SUFFIX_ETAG, etag);
    }

    @Override
    public void clearInDisk() {
        mCsp.remove(mKey);
        mCsp.remove(mKey + SUFFIX_EXPIRED);
        mCsp.remove(mKey + SUFFIX_ETAG);
    }

    @Override
    public void clearInMemory() {
        mData = null;
    }

    @Override
    public void clear() {
        clearInMemory();
        clearInDisk();
    }

    @Override
    public T getData() {
        // Disk is read only when memory is null. Once a value is loaded, later disk changes are
        // not picked up until clearInMemory runs.
        if (mData == null) {
            String json = mCsp.getString(mKey, null);
            if (json != null) {
                try {
                    mData = mGson.fromJson(json, mType);
                } catch (Exception e) {
                    // JSON that cannot be parsed is printed, and null is returned. The disk copy
                    // is left in place.
                    e.printStackTrace();
                }
            }
        }
        return mData;
    }

    @Override
    public void registerCacheChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mCsp.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterCacheChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mCsp.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public long getExpired() {
        // Defaults to 0 when no expiry was stored, which counts as not expired.
        return mCsp.getLong(mKey + SUFFIX_EXPIRED, 0);
    }

    @Override
    public String getEtag() {
        return mCsp.getString(mKey + SUFFIX_ETAG, null);
    }

    /**
     * 过期时间为0表示不过期
     */
    @Override
    public boolean hasExpired() {
        long expired = getExpired();
        // The comparison is strict. With an expiry of 1000, a clock of 1001 gives true and a clock
        // of 1000 gives false.
        return expired > 0 && System.currentTimeMillis() > expired;
    }
}
