/*
 * Base for multi-file upload handlers: it binds AgnettyHandler to MultiUploadEvent and passes the
 * context up, adding nothing else.
 */
package com.norvino.mengkou.future.base;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.upload.multi.MultiUploadEvent;

public abstract class OuerMultiUploadHandler extends AgnettyHandler<MultiUploadEvent> {

    public OuerMultiUploadHandler(Context context) {
        super(context);
    }

}
