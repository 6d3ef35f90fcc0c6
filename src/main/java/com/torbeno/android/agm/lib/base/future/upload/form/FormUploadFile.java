package com.torbeno.android.agm.lib.base.future.upload.form;

/**
 * One file part of a multipart form: its field name, the file name sent and the local path.
 */
public class FormUploadFile {

    private String mName;
    private String mFileName;
    private String mPath;
    /**
     * The default for every part unless setContentType is called. It is sent as the part's
     * Content-Type header.
     */
    private String mContentType = "application/octet-stream";

    /**
     * The file at path is read whole when the request body is built.
     */
    public FormUploadFile(String name, String fileName, String path) {
        mName = name;
        mFileName = fileName;
        mPath = path;
    }

    public String getName() {
        return mName;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getPath() {
        return mPath;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }
}
