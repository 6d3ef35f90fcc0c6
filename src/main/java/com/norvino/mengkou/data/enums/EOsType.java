/*
 * Upper-case platform names as strings, for iOS and Android.
 */
package com.norvino.mengkou.data.enums;

/**
 * 系统类型
 */
public class EOsType {
    public static final String IOS = "IOS";
    public static final String ANDROID = "ANDROID";
}
