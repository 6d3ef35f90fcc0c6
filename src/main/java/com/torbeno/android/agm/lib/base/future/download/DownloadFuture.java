/*
 * Streams a GET reply straight to a file rather than into memory, using HttpFuture.open for
 * timeouts, headers, cookies and the status check. run checks the network, sends step 1, copies
 * the body while sending step 2 each time the whole percentage changes, and sends step 3 unless
 * cancelled. dispatch sends each step to the handler's onHandle when a handler exists, and
 * otherwise to the matching commit call.
 */
package com.torbeno.android.agm.lib.base.future.download;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFutureListener;
import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.core.event.ExceptionEvent;
import com.torbeno.android.agm.lib.base.future.http.HttpFuture;
import com.torbeno.android.agm.lib.base.utils.UtilNetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads the url into the file at path, reporting start, progress (percent) and completion
 * (with the path) to the handler as DownloadEvent status 1, 2 and 3, or straight to the
 * listener when there is no handler.
 */
public class DownloadFuture extends HttpFuture {

    private String mPath;
    private int mDownloadMode;

    public DownloadFuture(Context context) {
        super(context, "GET");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (!UtilNetwork.isNetAvailable(mContext)) {
            commitNetUnavaiable(null);
            return;
        }
        AgnettyHandler handler = null;
        try {
            handler = newHandler();
            // Start is sent only after the network check passes, whereas HttpFuture.run commits
            // start before it.
            dispatch(handler, 1, null);
            // A null body makes open send GET with no content, and a non-2xx status throws before
            // any file is created.
            HttpURLConnection conn = open(mUrl, null, null);
            try {
                // The length is -1 when the server sends none, which keeps progress at 0 for the
                // whole copy.
                long total = conn.getContentLength();
                File file = new File(mPath);
                // Makes any missing parent folders; a bare file name has no parent, hence the null
                // check.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                long done = 0;
                int last = -1;
                int n;
                while ((n = in.read(buf)) > 0) {
                    // On cancel the partial file stays on disk and step 3 is skipped below.
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    // Whole percent: 1000 of 2000 bytes gives 50. Because done is a long, done *
                    // 100 cannot overflow int.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only changes are sent, so a known length gives at most 101 progress steps.
                    if (progress != last) {
                        last = progress;
                        dispatch(handler, 2, progress);
                    }
                }
                out.close();
                in.close();
            } finally {
                conn.disconnect();
            }
            if (!isCancelled()) {
                dispatch(handler, 3, mPath);
            }
        } catch (Exception e) {
            // Without a handler the exception goes straight to the future, the same as the default
            // onException does.
            if (handler == null) {
                commitException(null, e);
            } else {
                handler.onException(new ExceptionEvent(this, e));
            }
        } finally {
            if (handler != null) {
                handler.onDispose();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(AgnettyHandler handler, int status, Object data) throws Exception {
        if (handler != null) {
            handler.onHandle(new DownloadEvent(this, status, data));
        } else if (status == 1) {
            commitStart(null);
        } else if (status == 2) {
            commitProgress(null, (Integer) data);
        } else {
            commitComplete(data);
        }
    }

    public static class Builder {

        private DownloadFuture mFuture;

        public Builder(Context context) {
            mFuture = new DownloadFuture(context);
        }

        public Builder setUrl(String url) {
            mFuture.mUrl = url;
            return this;
        }

        public Builder setPath(String path) {
            mFuture.mPath = path;
            return this;
        }

        public Builder setDownloadMode(int mode) {
            mFuture.mDownloadMode = mode;
            return this;
        }

        public Builder setHandler(Class<? extends AgnettyHandler> clazz) {
            mFuture.mHandlerClazz = clazz;
            return this;
        }

        public Builder setListener(AgnettyFutureListener listener) {
            mFuture.mListener = listener;
            return this;
        }

        public AgnettyFuture execute() {
            return mFuture.start();
        }
    }
}
