package com.norvino.mengkou.future.base;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

import java.lang.reflect.Type;

/**
 * The request of an HTTP future and the type its reply data is parsed into.
 */
public class OuerFutureData {

    private BaseRequest mReq;
    private Type mRespType;

    /**
     * respType may be null; OuerHttpHandler then completes a successful reply with null data.
     */
    public OuerFutureData(BaseRequest req, Type respType) {
        mReq = req;
        mRespType = respType;
    }

    public BaseRequest getReq() {
        return mReq;
    }

    public Type getRespType() {
        return mRespType;
    }
}
