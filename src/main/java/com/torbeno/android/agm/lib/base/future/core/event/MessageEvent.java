package com.torbeno.android.agm.lib.base.future.core.event;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;

/**
 * What a handler receives: its future and the data of the current step.
 */
public class MessageEvent {

    private AgnettyFuture mFuture;
    private Object mData;

    public MessageEvent(AgnettyFuture future, Object data) {
        mFuture = future;
        mData = data;
    }

    public AgnettyFuture getFuture() {
        return mFuture;
    }

    public Object getData() {
        return mData;
    }

    /**
     * Steps pass their output along by replacing the data. For example, onEncode leaves the
     * request body here for the transfer.
     */
    public void setData(Object data) {
        mData = data;
    }
}
