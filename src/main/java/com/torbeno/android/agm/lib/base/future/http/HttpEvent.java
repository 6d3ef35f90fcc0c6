/*
 * HttpFuture creates one of these for each run, holding the builder's setData value, and hands it
 * to process.
 */
package com.torbeno.android.agm.lib.base.future.http;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.event.MessageEvent;

public class HttpEvent extends MessageEvent {

    public HttpEvent(AgnettyFuture future, Object data) {
        super(future, data);
    }
}
