package com.norvino.mengkou.activity;

import android.content.Context;

import com.norvino.mengkou.system.global.OuerDispatcher;

/**
 * The old screens' way to the web page screen: the "url" page under the "title".
 */
public class WebActivity {

    public static void startActivity(Context context, String url, String title) {
        // All the work is done by OuerDispatcher; this only keeps the old call working.
        OuerDispatcher.presentWebActivity(context, url, title);
    }
}
