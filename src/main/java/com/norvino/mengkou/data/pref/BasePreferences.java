/*
 * Thin wrapper over one private SharedPreferences file named by the caller, giving typed get and
 * put calls plus key removal, clearing and change listeners. Every write opens its own editor and
 * commits it synchronously on the calling thread, so two puts are two separate disk writes, and a
 * caller on the main thread waits for each one. Reads return the given default when the key is
 * absent.
 */
package com.norvino.mengkou.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: SharedPreferences基类
 */
public class BasePreferences {

    protected SharedPreferences mPreferences;

    public BasePreferences(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).commit();
    }

    public void clear() {
        mPreferences.edit().clear().commit();
    }

    /**
     * The preferences hold the listener only weakly, so the caller must keep its own reference or
     * the callbacks may stop.
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
