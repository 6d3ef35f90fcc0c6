package com.torbeno.android.agm.lib.base.future.core;

import android.content.Context;

/**
 * Callbacks of a future, always called on the main thread.
 */
public class AgnettyFutureListener {

    /**
     * Never assigned here; set it before relying on it in a callback.
     */
    protected Context mContext;

    public void onStart(AgnettyResult result) {
    }

    public void onProgress(AgnettyResult result) {
    }

    public void onComplete(AgnettyResult result) {
    }

    public void onException(AgnettyResult result) {
    }

    /**
     * Used when the network check fails, before any transfer starts.
     */
    public void onNetUnavaiable(AgnettyResult result) {
    }
}
