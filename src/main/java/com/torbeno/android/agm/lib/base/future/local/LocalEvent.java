/*
 * LocalFuture makes a new one for each run, holding the builder's setData value.
 */
package com.torbeno.android.agm.lib.base.future.local;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.event.MessageEvent;

public class LocalEvent extends MessageEvent {

    public LocalEvent(AgnettyFuture future, Object data) {
        super(future, data);
    }
}
