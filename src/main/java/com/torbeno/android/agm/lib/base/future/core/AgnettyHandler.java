package com.torbeno.android.agm.lib.base.future.core;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.event.ExceptionEvent;

/**
 * The work of a future, run on a worker thread: onEncode before the transfer, onDecode after it
 * (either returning true stops there), then onHandle, which commits the result to the future.
 * Any exception goes to onException; onDispose ends every run.
 */
public abstract class AgnettyHandler<E> {

    protected Context mContext;

    public AgnettyHandler(Context context) {
        mContext = context;
    }

    /**
     * A new handler has no work to skip, so by default every step runs.
     */
    public boolean onEncode(E event) throws Exception {
        return false;
    }

    public boolean onDecode(E event) throws Exception {
        return false;
    }

    public abstract void onHandle(E event) throws Exception;

    public void onException(ExceptionEvent event) {
        // By default the exception is committed to the future with no attachment. Override this to
        // recover or to report it another way.
        event.getFuture().commitException(null, event.getException());
    }

    /**
     * Runs after success and after failure alike, so release resources here.
     */
    public void onDispose() {
    }
}
