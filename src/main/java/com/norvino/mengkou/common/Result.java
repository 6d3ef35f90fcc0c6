package com.norvino.mengkou.common;

/**
 * A text answer from the server (the invitation check).
 */
public class Result {
    /**
     * The plain text answer; its values are not interpreted here.
     */
    String result;

    public String getResult() {
        return result;
    }
}
