/*
 * Base for the app's request launchers. The constructor configures the AgnettyManager for the
 * given context (project, debug and cookies) and builds one header map of content settings and
 * device statistics, which every HTTP and form-upload call attaches. Each exec method fills a
 * library builder (local, scheduled local, HTTP GET or POST with or without delay, multipart
 * upload, or download) and returns the future from execute(). HTTP and upload calls wrap the
 * request bean and response Type in OuerFutureData, which handlers such as the wish-list one
 * unwrap in onEncode. Each exec method checks mContext first, except the download one.
 */
package com.norvino.mengkou.future.impl;

import android.content.Context;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.core.AgnettyManager;
import com.torbeno.android.agm.lib.base.future.download.DownloadFuture;
import com.torbeno.android.agm.lib.base.future.http.HttpFuture;
import com.torbeno.android.agm.lib.base.future.local.LocalFuture;
import com.torbeno.android.agm.lib.base.future.upload.form.FormUploadFile;
import com.torbeno.android.agm.lib.base.future.upload.form.FormUploadFuture;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.future.base.OuerFutureData;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.future.base.OuerHeader;
import com.norvino.mengkou.utils.UtilOuer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class AbsOuerFuture {

    /**
     * Message thrown by the null-context guard at the top of the exec methods.
     */
    private static final String CALL_EXCEPTION_MSG = "OuerFuture not init !!!";

    /**
     * Header names for device and app statistics; their values come from the OuerHeader read once
     * in the constructor.
     */
    private static final String STAT_MFR = "_mfr";
    private static final String STAT_MODEL = "_model";
    private static final String STAT_SDK = "_sdk";
    private static final String STAT_CLIENT = "_client";
    private static final String STAT_DEVICE = "_device";
    private static final String STAT_VCODE = "_vcode";
    private static final String STAT_VNAME = "_vname";
    private static final String STAT_CH = "_ch";
    private static final String STAT_IMEI = "_imei";
    private static final String STAT_OSID = "_osid";
    private static final String STAT_MAC = "_mac";
    private static final String STAT_DID = "_did";
    private static final String STAT_SIZE = "_size";
    private static final String STAT_NET = "_net";
    private static final String STAT_APN = "_apn";
    private static final String STAT_IP = "_ip";

    private Context mContext;
    /**
     * The same map is handed to every HTTP and form-upload builder; it is protected, so subclasses
     * can reach it.
     */
    protected Map<String, String> mProperties;

    /**
     * A null context or a blank project name is rejected before any manager setting changes, so a
     * bad call fails before anything is configured.
     */
    public AbsOuerFuture(Context context, String project, boolean isDebug, boolean isCookie) {

        if (context == null || UtilString.isBlank(project)) {
            throw new RuntimeException("OuerFuture init() params error!!!");
        }

        mContext = context;

        AgnettyManager agnettyManager = AgnettyManager.getInstance(context);

        agnettyManager.setProject(project);
        agnettyManager.setDebugEnable(isDebug);
        agnettyManager.setCookieEnable(isCookie);

        // Device facts are read once here; this class never refreshes values such as network type
        // or IP address for later requests.
        OuerHeader stat = UtilOuer.getOuerHeader(context);
        mProperties = new HashMap<String, String>();
        // A form-encoded body and a JSON reply are declared for every request that uses this map,
        // uploads and GETs included.
        mProperties.put("Content-Type", "application/x-www-form-urlencoded");
        mProperties.put("Accept", "application/json");
        mProperties.put("Accept-Language", UtilOuer.getLocale());
        mProperties.put(STAT_MFR, stat.getManufacturer());
        mProperties.put(STAT_MODEL, stat.getModel());
        // Numeric fields go through String.valueOf because the map holds only strings.
        mProperties.put(STAT_SDK, String.valueOf(stat.getSdk()));
        mProperties.put(STAT_CLIENT, stat.getClient());
        mProperties.put(STAT_DEVICE, stat.getDevice());
        mProperties.put(STAT_VCODE, String.valueOf(stat.getVersionCode()));
        mProperties.put(STAT_VNAME, stat.getVersionName());
        mProperties.put(STAT_CH, stat.getAppChannel());
        mProperties.put(STAT_IMEI, stat.getImei());
        mProperties.put(STAT_OSID, stat.getOsId());
        mProperties.put(STAT_MAC, stat.getMac());
        mProperties.put(STAT_DID, stat.getDeviceId());
        mProperties.put(STAT_SIZE, stat.getSize());
        mProperties.put(STAT_NET, stat.getNetType());
        mProperties.put(STAT_APN, stat.getApnType());
        mProperties.put(STAT_IP, stat.getIpAddress());
    }

    /**
     * Asks the manager for this context to drop its cookies; this needs no init check, since
     * mContext is set whenever construction succeeds.
     */
    public void clearCookie() {
        AgnettyManager agnettyManager = AgnettyManager.getInstance(mContext);
        agnettyManager.clearCookie();
    }

    /**
     * localType is passed to setDelay, so it serves as the delay of the local future, and no data
     * is attached, unlike the overload below.
     */
    public AgnettyFuture execLocalFuture(int localType,
                                         Class<? extends AgnettyHandler> clazz,
                                         OuerFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        LocalFuture.Builder builder = new LocalFuture.Builder(mContext);

        builder.setHandler(clazz)
                .setDelay(localType)
                .setListener(listener);

        return builder.execute();
    }

    /**
     * Same as the overload above, but it also attaches data as it is, without the OuerFutureData
     * wrapper used by the HTTP calls.
     */
    public AgnettyFuture execLocalFuture(int localType, Object data,
                                         Class<? extends AgnettyHandler> clazz,
                                         OuerFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        LocalFuture.Builder builder = new LocalFuture.Builder(mContext);
        builder.setHandler(clazz)
                .setDelay(localType)
                .setData(data)
                .setListener(listener);

        return builder.execute();
    }

    /**
     * Repeating local job: initDelay, period and offset go straight to setSchedule, and neither
     * data nor headers are attached.
     */
    public AgnettyFuture execLocalScheduleFuture(int initDelay, int period, int offset,
                                                 Class<? extends AgnettyHandler> clazz,
                                                 OuerFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        LocalFuture.Builder builder = new LocalFuture.Builder(mContext);
        builder.setHandler(clazz)
                .setSchedule(initDelay, period, offset)
                .setListener(listener);

        return builder.execute();
    }

    /**
     * GET with the shared headers. req and respType travel together in OuerFutureData, so a
     * handler can read the request back during encoding; tag is passed to the builder unchanged.
     */
    public AgnettyFuture execHttpGetFuture(String url,
                                           Class<? extends AgnettyHandler> clazz,
                                           String tag, BaseRequest req, Type respType,
                                           OuerFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        HttpFuture.Builder builder = new HttpFuture.Builder(mContext, "GET");
        builder.setUrl(url)
                .setTag(tag)
                .setHandler(clazz)
                .setData(new OuerFutureData(req, respType))
                .setListener(listener)
                .setProperties(mProperties);

        return builder.execute();
    }

    /**
     * Identical to the GET call above except that it adds setDelay(delay) to the builder.
     */
    public AgnettyFuture execHttpGetDelayFuture(String url,
                                                Class<? extends AgnettyHandler> clazz,
                                                String tag, BaseRequest req, Type respType,
                                                int delay, OuerFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        HttpFuture.Builder builder = new HttpFuture.Builder(mContext, "GET");
        builder.setUrl(url)
                .setTag(tag)
                .setHandler(clazz)
                .setData(new OuerFutureData(req, respType))
                .setDelay(delay)
                .setListener(listener)
                .setProperties(mProperties);

        return builder.execute();
    }

    /**
     * POST version of the GET call, with the same OuerFutureData wrapping and the shared
     * form-encoded headers.
     */
    public AgnettyFuture execHttpPostFuture(String url,
                                            Class<? extends AgnettyHandler> clazz,
                                            String tag, BaseRequest req, Type respType,
                                            OuerFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        HttpFuture.Builder builder = new HttpFuture.Builder(mContext, "POST");
        builder.setUrl(url)
                .setTag(tag)
                .setHandler(clazz)
                .setData(new OuerFutureData(req, respType))
                .setListener(listener)
                .setProperties(mProperties);

        return builder.execute();
    }

    /**
     * Identical to the POST call above except that it adds setDelay(delay) to the builder.
     */
    public AgnettyFuture execHttpPostDelayFuture(String url,
                                                 Class<? extends AgnettyHandler> clazz,
                                                 String tag, BaseRequest req, Type respType,
                                                 int delay, OuerFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        HttpFuture.Builder builder = new HttpFuture.Builder(mContext, "POST");
        builder.setUrl(url)
                .setTag(tag)
                .setHandler(clazz)
                .setData(new OuerFutureData(req, respType))
                .setDelay(delay)
                .setListener(listener)
                .setProperties(mProperties);

        return builder.execute();
    }

    /**
     * Unlike the other exec methods, this one is protected, so only subclasses can start uploads.
     * Files arrive as varargs, so a call with no files passes an empty array to setUploadFiles.
     */
    protected AgnettyFuture execFormUploadFuture(String url,
                                                 Class<? extends AgnettyHandler> clazz,
                                                 String tag, BaseRequest req, Type respType,
                                                 OuerFutureListener listener,
                                                 FormUploadFile... files) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        FormUploadFuture.Builder builder = new FormUploadFuture.Builder(mContext);
        builder.setUrl(url)
                .setTag(tag)
                .setHandler(clazz)
                .setData(new OuerFutureData(req, respType))
                .setUploadFiles(files)
                .setListener(listener)
                .setProperties(mProperties);

        return builder.execute();
    }

    /**
     * Unlike the other calls, the download skips the mContext guard and sends neither the shared
     * headers nor OuerFutureData; download mode is fixed at 1 and the file goes to path.
     */
    public AgnettyFuture execDownloadFuture(String url, String path,
                                            OuerFutureListener listener) {

        DownloadFuture.Builder builer = new DownloadFuture.Builder(mContext);
        builer.setUrl(url)
                .setDownloadMode(1)
                .setPath(path)
                .setListener(listener);

        return builer.execute();
    }

}
