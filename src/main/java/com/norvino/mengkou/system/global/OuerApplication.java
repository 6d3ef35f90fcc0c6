/*
 * Process-wide setup: onCreate initialises Fresco and the cookie store, then builds the shared
 * helpers into public static fields that the rest of the app reads directly. The order matters:
 * the preferences and the DAO factory exist before the saved user is loaded from them, and push
 * registration reads the preferences too. These fields are null until onCreate runs.
 */
package com.norvino.mengkou.system.global;

import android.app.Application;
import android.webkit.CookieSyncManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.db.DaoFactory;
import com.norvino.mengkou.data.pref.OuerPreferences;
import com.norvino.mengkou.future.impl.OuerFuture;
import com.norvino.mengkou.system.constant.CstOuer;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.xiaomi.mipush.sdk.MiPushClient;

public class OuerApplication extends Application {

    private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public static OuerFuture mOuerFuture;
    public static User mUser;
    public static OuerPreferences mPreferences;
    public static CacheFactory mCacheFactory;
    public static ImageLoader mImageLoader;
    public static AppInfo mAppInfo;
    public static DaoFactory mDaoFactory;

    /**
     * Created lazily under the class lock; ThreadEnforcer.ANY lets events be posted and handled on
     * any thread.
     */
    private static Bus mBus;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before any SimpleDraweeView is inflated.
        Fresco.initialize(this);
        // the old client's RestClient shares its session cookies with the WebView store
        CookieSyncManager.createInstance(this);

        mAppInfo = new AppInfo(this);
        mPreferences = new OuerPreferences(this);
        mCacheFactory = new CacheFactory(this);
        mImageLoader = new ImageLoader(this);
        mDaoFactory = DaoFactory.getInstance(this);
        mOuerFuture = new OuerFuture(this, CstOuer.PROJECT, false, true);

        // 恢复上次登录的用户，SplashActivity据此自动登录
        mUser = mDaoFactory.getUserDao().getUser(mPreferences.getUserId());

        // Push registers only while the stored preference is enabled.
        if (mPreferences.getPushEnable()) {
            MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
        }
    }

    public static synchronized Bus getBus() {
        if (mBus == null) {
            mBus = new Bus(ThreadEnforcer.ANY);
        }
        return mBus;
    }
}
