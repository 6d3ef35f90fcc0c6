/*
 * Two-stage handler. onEncode swaps the OuerFutureData on the event for its bare request and keeps
 * the reply type, and onDecode later uses that kept type to parse the reply. The type lives in the
 * instance field mType, so onEncode must run before onDecode on the same handler.
 */
package com.norvino.mengkou.future.base;

import android.content.Context;

import com.google.gson.Gson;
import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.system.global.OuerDispatcher;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Sends the request of OuerFutureData and reads the reply envelope
 * {"errorCode":..,"moreInfo":..,"data":..}: 200 hands data, parsed into the response type, to
 * onHandle; any other code commits an OuerException with moreInfo, and 401 also sends the
 * need-login broadcast.
 */
public abstract class OuerHttpHandler extends AgnettyHandler<HttpEvent> {

    protected Type mType;

    public OuerHttpHandler(Context context) {
        super(context);
    }

    @Override
    public boolean onEncode(HttpEvent event) throws Exception {
        // The event must carry an OuerFutureData here; any other data fails this cast.
        OuerFutureData futureData = (OuerFutureData) event.getData();
        mType = futureData.getRespType();
        event.setData(futureData.getReq());
        return false;
    }

    @Override
    public boolean onDecode(HttpEvent event) throws Exception {
        boolean isException = false;
        String json = new String((byte[]) event.getData(), "UTF-8");
        UtilLog.i(event.getFuture().getName() + " onDecode: " + json);
        JSONObject root = new JSONObject(json);
        // optInt yields 0 when errorCode is missing or not a number, and that falls into the error
        // branch below.
        int errorCode = root.optInt("errorCode");

        if (errorCode == 200) {
            if (null != mType) {
                // The data member is read as a string and parsed by Gson into mType.
                event.setData(new Gson().fromJson(root.optString("data"), mType));
            } else {
                event.setData(null);
            }
        } else {
            isException = true;
            // 401: not logged in
            if (errorCode == 401) {
                OuerDispatcher.sendNeedLoginBroadcast(mContext);
            }
            OuerException exception = new OuerException(root.optString("moreInfo"), errorCode);
            event.getFuture().commitException(null, exception);
        }

        // Returns true only on the error branch, after the exception has been committed.
        return isException;
    }

}
