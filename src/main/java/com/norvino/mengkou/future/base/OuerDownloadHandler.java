/*
 * Base for download-event handlers: it binds AgnettyHandler to DownloadEvent and passes the
 * context up, adding nothing else.
 */
package com.norvino.mengkou.future.base;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.download.DownloadEvent;

public abstract class OuerDownloadHandler extends AgnettyHandler<DownloadEvent> {

    public OuerDownloadHandler(Context context) {
        super(context);
    }

}
