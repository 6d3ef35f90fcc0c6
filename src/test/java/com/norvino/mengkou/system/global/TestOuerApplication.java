package com.norvino.mengkou.system.global;

import android.content.res.Resources;

import com.norvino.mengkou.AppTest;

/**
 * Host shim, not app code: Robolectric uses this class instead of OuerApplication ("Test" + simple
 * name, same package). appcompat 23.2.1's TintResources loads framework drawables declared by class
 * name (progress_*_material, i.e. every indeterminate ProgressBar) with the JVM class loader on SDK
 * 35 and fails with "Class is not a Drawable". Inflating one once through the application's
 * Resources caches the constructor in DrawableInflater, so later inflations work. The API stand-in
 * starts first (unless api.url names a running one), so the app's classes read its address.
 */
public class TestOuerApplication extends OuerApplication {
    @Override
    public void onCreate() {
        if (System.getProperty("api.url") == null) {
            AppTest.api();
        }
        Resources res = getResources();
        int id = res.getIdentifier("progress_medium_material", "drawable", "android");
        // getIdentifier returns 0 when this SDK lacks the drawable, and then there is nothing to
        // inflate in advance.
        if (id != 0) {
            res.getDrawable(id, getTheme());
        }
        // Runs last so the app's startup sees both the API address and the cached drawable
        // constructor.
        super.onCreate();
    }
}
