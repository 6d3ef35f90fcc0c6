/*
 * Null-tolerant string checks: isBlank is true for null or for text that trims to nothing, such as
 * "  ", and nullToEmpty replaces null with an empty string.
 */
package com.torbeno.android.agm.lib.base.utils;

public class UtilString {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
