/*
 * Base for main-event handlers: it binds AgnettyHandler to MainEvent and passes the context up,
 * adding nothing else.
 */
package com.norvino.mengkou.future.base;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.main.MainEvent;

public abstract class OuerMainHandler extends AgnettyHandler<MainEvent> {

    public OuerMainHandler(Context context) {
        super(context);
    }

}
