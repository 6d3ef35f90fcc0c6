/*
 * Carries a step's exception to onException; it passes null as data, so only getException holds
 * the cause.
 */
package com.torbeno.android.agm.lib.base.future.core.event;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;

public class ExceptionEvent extends MessageEvent {

    private Exception mException;

    public ExceptionEvent(AgnettyFuture future, Exception exception) {
        super(future, null);
        mException = exception;
    }

    public Exception getException() {
        return mException;
    }
}
