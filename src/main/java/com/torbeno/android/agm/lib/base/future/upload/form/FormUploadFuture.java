/*
 * Builds the whole multipart body in memory and posts it through HttpFuture.request with a
 * matching Content-Type, so the reply comes back as bytes like any other request. Each text field
 * and each file becomes one part between boundary lines, and the body ends with the closing
 * boundary.
 */
package com.torbeno.android.agm.lib.base.future.upload.form;

import android.content.Context;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFutureListener;
import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.http.HttpFuture;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * A multipart/form-data POST: the BaseRequest left in the event by onEncode gives the text
 * fields, then one part per upload file.
 */
public class FormUploadFuture extends HttpFuture {

    private FormUploadFile[] mFiles;

    public FormUploadFuture(Context context) {
        super(context, "POST");
    }

    @Override
    protected Object transfer(Object data) throws Exception {
        // Four dashes and the nano clock in hex; each part line adds two more dashes in front.
        String boundary = "----" + Long.toHexString(System.nanoTime());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Any other data, null included, adds no text fields.
        if (data instanceof BaseRequest) {
            for (String[] param : ((BaseRequest) data).getParams()) {
                // Each field part is a dash-boundary line, a Content-Disposition naming the field,
                // a blank line, and then the value as UTF-8.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0]
                        + "\"\r\n\r\n" + param[1] + "\r\n").getBytes("UTF-8"));
            }
        }
        if (mFiles != null) {
            byte[] buf = new byte[8192];
            for (FormUploadFile file : mFiles) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getName()
                        + "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: "
                        + file.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
                // Every file is copied whole into the in-memory body, so the body is the total
                // size of all files plus the headers. A missing path throws out of transfer.
                InputStream in = new FileInputStream(file.getPath());
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                // This CRLF after the file bytes ends the part before the next boundary line.
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The closing boundary ends with two dashes; with no fields and no files the body is only
        // this line.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        // A non-null body makes open send POST with a fixed Content-Length.
        return request(mUrl, "multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    public static class Builder {

        private FormUploadFuture mFuture;

        public Builder(Context context) {
            mFuture = new FormUploadFuture(context);
        }

        public Builder setUrl(String url) {
            mFuture.mUrl = url;
            return this;
        }

        public Builder setTag(String tag) {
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

        public Builder setUploadFiles(FormUploadFile... files) {
            mFuture.mFiles = files;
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
