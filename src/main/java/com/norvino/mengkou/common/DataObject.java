package com.norvino.mengkou.common;

/**
 * The server envelope around one object: errorCode ("200" on success), moreInfo and data.
 */
public class DataObject<T> {
    /**
     * A string, not a number: success is "200".
     */
    String errorCode;
    String moreInfo;
    T data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public T getData() {
        return data;
    }
}
