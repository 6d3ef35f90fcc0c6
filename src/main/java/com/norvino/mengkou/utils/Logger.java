package com.norvino.mengkou.utils;

import com.torbeno.android.agm.lib.base.utils.UtilLog;

/**
 * Debug log of the old screens.
 */
public class Logger {

    /**
     * Forwards the message unchanged to UtilLog.i, with no tag added here.
     */
    public static void i(String msg) {
        UtilLog.i(msg);
    }
}
