/*
 * Holds what every future shares: a scheduled pool of eight worker threads, a handler on the main
 * looper for posting callbacks, and one cookie store. getInstance creates the object on its first
 * call and returns the same one after that. HttpFuture reads the cookie flag on each request, so a
 * change affects only later requests.
 */
package com.torbeno.android.agm.lib.base.future.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torbeno.android.agm.lib.base.constant.CstBase;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * One per process: the worker threads, the main-thread handler and the cookie store that every
 * future shares.
 */
public class AgnettyManager {

    private static AgnettyManager sInstance;

    private ScheduledExecutorService mExecutor;
    private Handler mMainHandler;
    private CookieManager mCookieManager;
    private boolean mCookieEnable;

    private AgnettyManager() {
        // Core size 8, so at most eight futures run at once, and scheduled ones share these same
        // threads.
        mExecutor = new ScheduledThreadPoolExecutor(8, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // The project name is read each time a thread is made, so threads made after
                // setProject carry the new name.
                Thread thread = new Thread(r, CstBase.PROJECT + "-future");
                thread.setDaemon(true);
                return thread;
            }
        });
        mMainHandler = new Handler(Looper.getMainLooper());
        // A null store gives CookieManager its default in-memory store, so cookies last only as
        // long as the process.
        mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    }

    /**
     * Synchronized so that two threads calling it first at the same moment still share one
     * instance.
     */
    public static synchronized AgnettyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AgnettyManager();
        }
        return sInstance;
    }

    public void setProject(String project) {
        CstBase.PROJECT = project;
    }

    public void setDebugEnable(boolean debug) {
        CstBase.DEBUG = debug;
    }

    public void setCookieEnable(boolean enable) {
        mCookieEnable = enable;
    }

    public boolean isCookieEnable() {
        return mCookieEnable;
    }

    public CookieManager getCookieManager() {
        return mCookieManager;
    }

    public void clearCookie() {
        mCookieManager.getCookieStore().removeAll();
    }

    public ScheduledExecutorService getExecutor() {
        return mExecutor;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }
}
