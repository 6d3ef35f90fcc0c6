package com.norvino.mengkou.utils;

/**
 * Values shared by the old client.
 */
public class Constants {
    /**
     * The session cookie text, logged by the request header interceptor.
     */
    public static String cookie;
}
