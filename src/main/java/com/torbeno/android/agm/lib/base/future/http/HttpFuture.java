/*
 * Runs one request per future on a worker thread: run commits start, checks the network, then
 * passes an event holding the builder's data to process. transfer, overridden here, turns that
 * data into a body and returns the reply bytes. open builds and sends the connection; request
 * reads the reply in full. Subclasses reuse both with their own body or their own streaming.
 * Builder only fills in fields, and execute starts the future.
 */
package com.torbeno.android.agm.lib.base.future.http;

import android.content.Context;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFutureListener;
import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.core.AgnettyManager;
import com.torbeno.android.agm.lib.base.utils.UtilNetwork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An HTTP request: the handler's onEncode leaves the body in the event (a BaseRequest is sent
 * form-encoded, a String or byte[] as it is; for GET it goes into the query), the reply bytes
 * come back in the event for onDecode and onHandle. A status other than 2xx is an exception.
 * The manager's cookies go with the request when cookies are enabled.
 */
public class HttpFuture extends AgnettyFuture {

    protected String mMethod;
    protected String mUrl;
    protected Map<String, String> mProperties;

    public HttpFuture(Context context, String method) {
        super(context);
        mMethod = method;
    }

    @Override
    public void run() {
        // Start is committed before the network check, so a listener gets onStart even when
        // onNetUnavaiable follows.
        commitStart(null);
        if (!UtilNetwork.isNetAvailable(mContext)) {
            commitNetUnavaiable(null);
            return;
        }
        process(new HttpEvent(this, mData));
    }

    @Override
    protected Object transfer(Object data) throws Exception {
        byte[] body;
        if (data instanceof BaseRequest) {
            body = encodeForm((BaseRequest) data).getBytes("UTF-8");
        } else if (data instanceof String) {
            body = ((String) data).getBytes("UTF-8");
        } else if (data instanceof byte[]) {
            body = (byte[]) data;
        } else {
            body = new byte[0];
        }
        // For GET the encoded body becomes the query: "/list?a=1" with body "b=2" gives
        // "/list?a=1&b=2".
        if ("GET".equals(mMethod)) {
            String url = mUrl;
            if (body.length > 0) {
                url += (url.contains("?") ? "&" : "?") + new String(body, "UTF-8");
            }
            // A null body makes open use GET and write nothing.
            return request(url, null, null);
        }
        // Other methods always pass a body, possibly empty, so open keeps mMethod and sends
        // Content-Length 0 when it is empty.
        return request(mUrl, null, body);
    }

    /**
     * URL-encodes each name and value as UTF-8 and joins the pairs with &, so [q, a b] and [n, 1]
     * give "q=a+b&n=1"; no params gives an empty string.
     */
    public static String encodeForm(BaseRequest req) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] param : req.getParams()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(param[1], "UTF-8"));
        }
        return sb.toString();
    }

    protected HttpURLConnection open(String url, String contentType, byte[] body) throws Exception {
        AgnettyManager manager = AgnettyManager.getInstance(mContext);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both are in milliseconds: 15 s to connect and 30 s to wait between reads.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(body == null ? "GET" : mMethod);
        if (mProperties != null) {
            for (Map.Entry<String, String> entry : mProperties.entrySet()) {
                // Headers with a null value are skipped.
                if (entry.getValue() != null) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
        if (contentType != null) {
            conn.setRequestProperty("Content-Type", contentType);
        }
        URI uri = new URI(url);
        if (manager.isCookieEnable()) {
            // The cookies stored for this URI come back as request headers, and addRequestProperty
            // adds them next to any Cookie header given through properties.
            Map<String, List<String>> cookies = manager.getCookieManager()
                    .get(uri, Collections.<String, List<String>>emptyMap());
            for (Map.Entry<String, List<String>> entry : cookies.entrySet()) {
                for (String value : entry.getValue()) {
                    conn.addRequestProperty(entry.getKey(), value);
                }
            }
        }
        if (body != null) {
            conn.setDoOutput(true);
            // A fixed length sends the body in one piece with Content-Length instead of chunked
            // encoding.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        // getResponseCode sends the request and waits for the status line.
        int code = conn.getResponseCode();
        if (manager.isCookieEnable()) {
            CookieManager cookieManager = manager.getCookieManager();
            // Cookies from the response are stored before the status check, so error replies still
            // update the store.
            cookieManager.put(uri, conn.getHeaderFields());
        }
        // Integer division keeps only the status class: 204 gives 2 and passes, 304 gives 3 and
        // throws.
        if (code / 100 != 2) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " " + url);
        }
        // The caller owns the open connection and must disconnect it.
        return conn;
    }

    protected byte[] request(String url, String contentType, byte[] body) throws Exception {
        // Reads the whole reply into memory; finally drops the connection even when reading
        // throws.
        HttpURLConnection conn = open(url, contentType, body);
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    public static class Builder {

        protected HttpFuture mFuture;

        public Builder(Context context, String method) {
            mFuture = new HttpFuture(context, method);
        }

        public Builder setUrl(String url) {
            mFuture.mUrl = url;
            return this;
        }

        public Builder setTag(String tag) {
            // The tag is stored as the future's name.
            mFuture.mName = tag;
            return this;
        }

        public Builder setHandler(Class<? extends AgnettyHandler> clazz) {
            mFuture.mHandlerClazz = clazz;
            return this;
        }

        public Builder setData(Object data) {
            mFuture.mData = data;
            return this;
        }

        public Builder setDelay(int delay) {
            mFuture.mDelay = delay;
            return this;
        }

        public Builder setListener(AgnettyFutureListener listener) {
            mFuture.mListener = listener;
            return this;
        }

        public Builder setProperties(Map<String, String> properties) {
            mFuture.mProperties = properties;
            return this;
        }

        public AgnettyFuture execute() {
            return mFuture.start();
        }
    }
}
