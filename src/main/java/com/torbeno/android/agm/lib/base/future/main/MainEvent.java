/*
 * Plain event carrying a future and its data, adding nothing to MessageEvent.
 */
package com.torbeno.android.agm.lib.base.future.main;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.event.MessageEvent;

public class MainEvent extends MessageEvent {

    public MainEvent(AgnettyFuture future, Object data) {
        super(future, data);
    }
}
