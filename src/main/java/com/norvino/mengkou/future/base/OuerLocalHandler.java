/*
 * Base for local-event handlers: it binds AgnettyHandler to LocalEvent and passes the context up,
 * adding nothing else.
 */
package com.norvino.mengkou.future.base;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.local.LocalEvent;

public abstract class OuerLocalHandler extends AgnettyHandler<LocalEvent> {

    public OuerLocalHandler(Context context) {
        super(context);
    }

}
