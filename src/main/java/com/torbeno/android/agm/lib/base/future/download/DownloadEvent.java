/*
 * DownloadFuture builds a new one for each step it sends a handler, and the status tells onHandle
 * how to read getData.
 */
package com.torbeno.android.agm.lib.base.future.download;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.event.MessageEvent;

/**
 * Status 1: start, 2: progress (data is the percentage), 3: done.
 */
public class DownloadEvent extends MessageEvent {

    private int mStatus;

    public DownloadEvent(AgnettyFuture future, int status, Object data) {
        super(future, data);
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
