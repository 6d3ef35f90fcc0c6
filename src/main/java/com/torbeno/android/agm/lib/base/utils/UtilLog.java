/*
 * Logs with the current project name as tag; debug and info lines appear only when DEBUG is set,
 * while errors always go out.
 */
package com.torbeno.android.agm.lib.base.utils;

import android.util.Log;

import com.torbeno.android.agm.lib.base.constant.CstBase;

public class UtilLog {

    public static void d(String msg) {
        if (CstBase.DEBUG) {
            // String.valueOf turns a null message into "null".
            Log.d(CstBase.PROJECT, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (CstBase.DEBUG) {
            Log.i(CstBase.PROJECT, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(CstBase.PROJECT, String.valueOf(msg));
    }
}
