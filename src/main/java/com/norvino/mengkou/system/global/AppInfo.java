/*
 * Reads the package's version name and code, its channel from manifest meta-data and the
 * ANDROID_ID once in the constructor, then serves them unchanged; only getSdk reads a live value.
 */
package com.norvino.mengkou.system.global;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Version, channel and device facts of the running app, read once at start.
 */
public class AppInfo {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "default";

    private String mVersionName;
    private int mVersionCode;
    /**
     * Kept when the manifest has no UMENG_CHANNEL meta-data or when the package lookup fails.
     */
    private String mAppChannel = DEFAULT_CHANNEL;
    private String mDeviceId;

    public AppInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            mVersionName = info.versionName;
            mVersionCode = info.versionCode;
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.get(CHANNEL_KEY) != null) {
                // String.valueOf also covers meta-data that the system stored as a number rather
                // than a string.
                mAppChannel = String.valueOf(appInfo.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure the version name stays null and the version code stays 0, but the
            // device id is still read.
            e.printStackTrace();
        }
        mDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getVersionName() {
        return mVersionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getAppChannel() {
        return mAppChannel;
    }

    public int getSdk() {
        return Build.VERSION.SDK_INT;
    }

    public String getDeviceId() {
        return mDeviceId;
    }
}
